/*
 * Passes each call through unchanged and records connectivity only after a response returns, so a
 * call that throws records nothing.
 */
package app.data

import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor(private val lastKnownConnectivityState: ConfigSource): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        lastKnownConnectivityState.recordConnectivity()
        return response
    }
}
