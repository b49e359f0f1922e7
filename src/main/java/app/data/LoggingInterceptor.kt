/*
 * Reports each HTTP request and then its response through ErrorReporter2 at INFO level. The
 * Authorization header value is replaced in the logged copy. The request entry is written before
 * proceeding, so a call that throws leaves only the request entry.
 */
package app.data

import io.dalvevio.android.util.log.LogLevel
import logging.ErrorReporter2
import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor(
    private val reporter: ErrorReporter2
): Interceptor {

    /**
     * The fully qualified class name serves as both the message prefix and the report's type
     * argument.
     */
    private val logType = LoggingInterceptor::class.java.name

    override fun intercept(chain: Interceptor.Chain): Response {
        val logLevel = LogLevel.INFO

        // keep the auth token out of the log
        val requestHeaders = chain.request().headers.let { headers ->
            if (headers["Authorization"] != null) headers.newBuilder().set("Authorization", "<redacted>").build() else headers
        }

        reporter.report("[$logLevel] $logType: HTTP Request: ${chain.request().method} ${chain.request().url}" +
                                " / Headers: $requestHeaders" +
                                " / Body: ${chain.request().body}",
                            logType, logLevel)
        // The unmodified request is sent, and redaction affects only the logged headers.
        val response = chain.proceed(chain.request())
        reporter.report("[$logLevel] $logType: HTTP Response: ${response.code} ${chain.request().method} " +
                                "${chain.request().url} " +
                                " / Headers: ${response.headers}" +
                                " / Body: ${response.body}",
                            logType, logLevel)
        return response
    }
}
