/*
 * Carries one HTTP result: a typed body, raw error text, and a serializable shape for server error
 * JSON.
 */
package io.dalvevio.android.util.network

import io.dalvevio.android.util.DTO
import kotlinx.serialization.Serializable

data class Response<T : Any?>(
    override var statusCode: Int,
    val message: String? = null,
    override val headers: Map<String, List<String>> = mapOf(),
    val body: T? = null,
    val errorBody: String? = null
) : HttpResponse, DTO {
    @Serializable
    data class ErrorBody(
        val status:Int,
        val error:String,
        val message:String,
        val path:String,
        val timestamp:Long,
        val ohme_error_value:Int
    ) : DTO
    /**
     * Falls back only to the lower-case key, so "content-type" will not find a stored
     * "Content-Type".
     */
    fun getHeader(key: String): List<String>? =
        HttpResponse.HttpResponseUtils.findHeader(this, key)

    /**
     * Recomputed on each read, so it follows later changes to the mutable statusCode.
     */
    val isSuccessful: Boolean
        get() = HttpResponse.HttpResponseUtils.isSuccessful(this)
}
