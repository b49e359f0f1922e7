/*
 * Runs a prebuilt backend request on the IO dispatcher, logs any unsuccessful response and returns
 * it unchanged. An exception thrown during execution is logged and turned into a Response that
 * carries a synthetic code and the exception message.
 */
package app.data

import javax.inject.Inject
import io.dalvevio.android.util.network.Response
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.NamedLoggable
import logging.logError

class BackendRequestHandler @Inject constructor() : NetworkTaskExecutor() {

    companion object: NamedLoggable()

    private fun logFailure(request: PendingRequest<*>, errorResponse: Response<*>?, thrown: Exception?){
        val report = "Backend request failed: ${request.getRequest()}" +
                        if (errorResponse != null) "\nError body: ${errorResponse.errorBody}" else ""
        logError(Companion, report, thrown)
    }

    override suspend fun <T> execute(request: () -> PendingRequest<T>): Response<T> {
        // The factory is called outside the try, so an exception it throws reaches the caller
        // rather than becoming a Response.
        val req = request()
        try {
            return withContext(Dispatchers.IO){
                req.execute()
            }.also{ resp ->
                if(!resp.isSuccessful) { logFailure(req, errorResponse = resp, thrown = null) }
            }
        } catch (e: Exception) {
            logFailure(req, errorResponse = null, thrown = e)
            // An UnknownHostException or SocketTimeoutException gives 1000, a
            // CancellationException gives 2000, and any other exception gives 500.
            return Response(
                when(e) {
                    is UnknownHostException, is SocketTimeoutException -> 1000
                    is CancellationException -> 2000
                    else -> 500
                },
                e.message
            )
        }
    }
}
