/*
 * Declares a status code and multi-valued headers, with shared helpers that Response delegates
 * header lookup and success checks to.
 */
package io.dalvevio.android.util.network

interface HttpResponse {
    val statusCode: Int
    val headers: Map<String, List<String>>

    object HttpResponseUtils {
        // Exact key first, then its lower-case form
        fun findHeader(response: HttpResponse, key: String): List<String>? =
            response.headers[key] ?: response.headers[key.lowercase()]

        // Any 2xx code counts; for example, 204 passes and 304 fails.
        fun isSuccessful(response: HttpResponse): Boolean = response.statusCode in 200..299
    }
}
