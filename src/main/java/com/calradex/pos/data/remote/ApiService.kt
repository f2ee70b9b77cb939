/*
 * Declares the Retrofit endpoints the POS data layer uses to log in, read the current user,
 * tables, menu items and bills, and to post orders, payments, discounts and voids. Retrofit
 * generates the implementation, and each suspend method becomes one HTTP request. Paths are
 * relative, so they resolve against the base URL of the Retrofit instance that builds this
 * interface. List calls return Paginated wrappers, while single-object calls return the bare
 * model.
 */
package com.calradex.pos.data.remote

import com.calradex.pos.data.model.LoginRequest
import com.calradex.pos.data.model.Me
import com.calradex.pos.data.model.Narudzba
import com.calradex.pos.data.model.NarudzbaCreateRequest
import com.calradex.pos.data.model.OtvoriRacunRequest
import com.calradex.pos.data.model.Paginated
import com.calradex.pos.data.model.Placanje
import com.calradex.pos.data.model.PlacanjeRequest
import com.calradex.pos.data.model.PopustRequest
import com.calradex.pos.data.model.Racun
import com.calradex.pos.data.model.Stavka
import com.calradex.pos.data.model.StavkaNarudzbe
import com.calradex.pos.data.model.Sto
import com.calradex.pos.data.model.StornoRequest
import com.calradex.pos.data.model.TokenResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit servis — sve putanje završavaju kosom crtom:
 *   - Lista/kreiraj:    api/<resurs>/        (npr. api/racuni/)
 *   - Jedan objekat:    api/<resurs>/<id>/   (npr. api/racuni/5/)
 *
 * Svaka metoda vraća Response<T>, tako da pozivalac vidi kod i telo odgovora servera.
 */
interface ApiService {

    // ────────────── AUTH ──────────────
    @POST("api/auth/token/")
    suspend fun login(@Body body: LoginRequest): Response<TokenResponse>

    /**
     * No token or header parameter is declared here, so any credentials must come from the HTTP
     * client behind the Retrofit instance.
     */
    @GET("api/auth/me/")
    suspend fun me(): Response<Me>

    // ────────────── STOLOVI ──────────────
    @GET("api/stolovi/")
    suspend fun stolovi(): Response<Paginated<Sto>>

    // ────────────── STAVKE MENIJA ──────────────
    @GET("api/stavke/")
    suspend fun stavkeMenija(@Query("page") page: Int? = null): Response<Paginated<Stavka>>

    // ────────────── RAČUNI ──────────────
    @GET("api/racuni/")
    suspend fun racuni(@Query("status") status: String? = null): Response<Paginated<Racun>>

    /**
     * In the list calls above, Retrofit leaves a null page or status out of the query string, so
     * no filter is sent. This call, by contrast, returns one Racun without a Paginated wrapper.
     */
    @GET("api/racuni/{id}/")
    suspend fun racun(@Path("id") id: Int): Response<Racun>

    /**
     * Opening a bill posts to the same collection path that racuni() reads, and the response
     * carries the bill as the server created it.
     */
    @POST("api/racuni/")
    suspend fun otvoriRacun(@Body body: OtvoriRacunRequest): Response<Racun>

    /**
     * Voiding a bill posts to an action sub-path under that bill. The same StornoRequest body is
     * reused by stornirajStavku, which returns the voided order item instead of a bill.
     */
    @POST("api/racuni/{id}/storno/")
    suspend fun stornoRacuna(
        @Path("id") id: Int,
        @Body body: StornoRequest
    ): Response<Racun>

    /**
     * Applying a discount returns the whole updated Racun, not a separate discount object.
     */
    @POST("api/racuni/{id}/popust/")
    suspend fun popust(
        @Path("id") id: Int,
        @Body body: PopustRequest
    ): Response<Racun>

    // ────────────── NARUDŽBE ──────────────
    @POST("api/narudzbe/")
    suspend fun kreirajNarudzbu(@Body body: NarudzbaCreateRequest): Response<Narudzba>

    // ────────────── STORNO STAVKE ──────────────
    @POST("api/stavke_narudzbe/{id}/storniraj/")
    suspend fun stornirajStavku(
        @Path("id") id: Int,
        @Body body: StornoRequest
    ): Response<StavkaNarudzbe>

    // ────────────── PLAĆANJA ──────────────
    @POST("api/placanja/")
    suspend fun dodajPlacanje(@Body body: PlacanjeRequest): Response<Placanje>
}
