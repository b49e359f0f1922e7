/*
 * Lets Retrofit API methods return the app's PendingRequest<X>. Factory claims only methods of
 * that return type and builds an adapter whose response type is X, so Retrofit's converter decodes
 * the body to X. adapt wraps each Call in a CallRequest. execute() returns a Response for any HTTP
 * status, so error statuses and their bodies reach the caller rather than being thrown.
 * getRequest() rebuilds the outgoing request for inspection and for toString.
 */
package network.retrofit.adapter

import app.data.PendingRequest
import io.dalvevio.android.util.network.HttpMethod
import io.dalvevio.android.util.network.Request
import io.dalvevio.android.util.network.Response
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okio.Buffer
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.awaitResponse

/**
 * Turns the Retrofit Call behind each API method into the app's PendingRequest: execute() runs the
 * call (cancelled with its coroutine) and gives the status, headers, body and error body.
 */
class ResultCallAdapter<T>(private val responseType: Type) : CallAdapter<T, PendingRequest<T>> {

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<T>): PendingRequest<T> = CallRequest(call)

    private class CallRequest<T>(private val call: Call<T>) : PendingRequest<T>() {

        override suspend fun execute(): Response<T> {
            // A Retrofit Call can run only once, so an already executed call is cloned. This lets
            // execute() be called again on the same PendingRequest.
            val response = (if (call.isExecuted) call.clone() else call).awaitResponse()
            return Response(
                statusCode = response.code(),
                message = response.message(),
                headers = response.headers().toMultimap(),
                body = response.body(),
                errorBody = response.errorBody()?.string()
            )
        }

        override fun getRequest(): Request {
            val request = call.request()
            // The request body is copied into a buffer and read as UTF-8 text. Requests without a
            // body, such as a GET, give null.
            val body = request.body?.let { Buffer().also(it::writeTo).readUtf8() }
            return Request(
                method = HttpMethod.valueOf(request.method),
                url = request.url.toString(),
                headers = request.headers.toMap(),
                body = body
            )
        }

        override fun toString() = getRequest().let { "${it.method} ${it.url}" }
    }

    class Factory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Returning null lets Retrofit try its other adapter factories for this method.
            if (getRawType(returnType) != PendingRequest::class.java) return null
            // A raw PendingRequest with no type argument fails when the service is created, with
            // this message.
            check(returnType is ParameterizedType) { "PendingRequest needs a type argument, e.g. PendingRequest<Unit>" }
            // For PendingRequest<out Foo> the upper bound is Foo, and that becomes the type the
            // body is converted to.
            return ResultCallAdapter<Any>(getParameterUpperBound(0, returnType))
        }
    }
}
