/*
 * Android Application subclass that builds one AppContainer and one Repository in onCreate and
 * exposes both as read-only properties for the rest of the app.
 */
package com.calradex.pos

import android.app.Application
import com.calradex.pos.data.AppContainer
import com.calradex.pos.data.Repository

class RestoranApp : Application() {
    lateinit var container: AppContainer
        private set

    lateinit var repository: Repository
        private set

    override fun onCreate() {
        super.onCreate()
        container = AppContainer(this)
        repository = Repository(container)
    }
}
