/*
 * Declares a Retrofit POST whose full URL, headers and body are given per call, returned as a
 * PendingRequest to execute later.
 */
package app.data

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface BackendApi {

    @POST
    fun save(
        @Url url: String,
        @HeaderMap headers: Map<String, String> = mapOf(),
        @Body body: String = ""
    ) : PendingRequest<String>

}
