/*
 * Keeps the login form's fields as Compose state and runs sign-in. At creation the server address
 * is loaded from the session manager. login rejects any blank field with a message. Otherwise it
 * normalizes the address and sets it on the container, then calls the repository. It then runs the
 * callback or shows the failure's message.
 */
package com.calradex.pos.ui.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calradex.pos.data.AppContainer
import com.calradex.pos.data.Repository
import kotlinx.coroutines.launch

class LoginViewModel(
    private val container: AppContainer,
    private val repository: Repository,
) : ViewModel() {
    var baseUrl by mutableStateOf("")
    var username by mutableStateOf("")
    var password by mutableStateOf("")
    var loading by mutableStateOf(false)
    var error by mutableStateOf<String?>(null)

    init {
        // With no stored address the field stays empty, so login asks the user for one.
        viewModelScope.launch { baseUrl = container.sessionManager.baseUrl() ?: "" }
    }

    fun login(onSuccess: () -> Unit) {
        if (baseUrl.isBlank() || username.isBlank() || password.isBlank()) {
            error = "Popunite adresu servera, korisničko ime i lozinku."
            return
        }
        viewModelScope.launch {
            loading = true; error = null
            container.setBaseUrl(normalizujAdresu(baseUrl))
            val rezultat = repository.login(username.trim(), password)
            loading = false
            rezultat.fold(
                onSuccess = { onSuccess() },
                onFailure = { error = it.message ?: "Prijava nije uspjela." },
            )
        }
    }
}

/** Dodaje http:// ako nema shemu i skida kosu crtu sa kraja. */
fun normalizujAdresu(sirovo: String): String {
    var adresa = sirovo.trim().trimEnd('/')
    if (!adresa.startsWith("http://") && !adresa.startsWith("https://")) {
        adresa = "http://$adresa"
    }
    return adresa
}
