/*
 * Sends an app Request through OkHttp asynchronously and hands the outcome to a callback as an app
 * Response. send picks one of two clients by the request's followRedirect flag, rebuilds the URL
 * with query parameters, chooses a body and enqueues the call. ResponseCallback turns either a
 * network failure or a server reply into a single Response.
 */
package io.dalvevio.android.car.repo

import io.dalvevio.android.util.network.Request
import io.dalvevio.android.util.network.Response
import java.io.IOException
import json.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

open class CarRequestSender(builder: OkHttpClient.Builder, private val jsonParser: JsonParser) {
    /**
     * Each build() copies the builder's current settings, so building in this order yields one
     * client that follows redirects and one that does not; the shared builder is left set to
     * false.
     */
    private val authClient = builder.followRedirects(true).build()
    private val plainClient = builder.followRedirects(false).build()


    open fun send(request: Request, then: (Response<*>) -> Unit) {
        val client = if (request.followRedirect) authClient else plainClient
        // An unparseable URL makes send return without ever calling then.
        val httpUrl = request.url.toHttpUrlOrNull()
                ?.newBuilder()
                ?.let { builder ->
                    request.queryParams?.forEach { (key, value) ->
                        builder.addQueryParameter(key, value)
                    }
                    builder.build()
                } ?: return
        // Methods that carry a body get an empty one unless the request provides its own
        val requestBody = when {
            // OkHttp throws if POST, PATCH or PUT has no body, hence the empty fallback for these
            // methods.
            request.method.name in listOf("POST", "PATCH", "PUT") -> "".toRequestBody()
            else -> null
        }

        client
                .newCall(
                        okhttp3.Request.Builder()
                                .method(
                                        request.method.name,
                                        request.body?.toRequestBody() ?: requestBody
                                )
                                .url(httpUrl)
                                .headers(request.headers.toHeaders())
                                .build()
                )
                .enqueue(ResponseCallback(then))
    }

    private class ResponseCallback(
        private val then: (Response<*>) -> Unit
    ) : Callback {
        /**
         * A transport failure is reported as status 500 carrying the exception message.
         */
        override fun onFailure(call: Call, e: IOException) {
            then(
                    Response<Any>(500, e.message)
            )
        }

        override fun onResponse(call: Call, response: okhttp3.Response) {
            val code = response.code
            val message = response.message
            val headers = response.headers.toMultimap()
            val body = response.body?.string() ?: ""

            then(
                    Response(code, message, headers, body)
            )
        }
    }
}
