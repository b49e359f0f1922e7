package app.data

import zc.Body
import zc.HeaderMap
import zc.POST
import zc.Url

interface BackendApi {

    /**
     * The full URL is given on each call; headers and body default to empty.
     */
    @POST
    fun save(
        @Url url: String,
        @HeaderMap headers: Map<String, String> = mapOf(),
        @Body body: String = ""
    ) : PendingRequest<String>

}
