/*
 * Checks how BackendRequestHandler.execute turns a PendingRequest into a Response. A thrown
 * exception becomes a response whose status code is an app code, while a response the request
 * returns comes back unchanged.
 */
package app.data

import io.dalvevio.android.util.network.HttpMethod
import io.dalvevio.android.util.network.Request
import io.dalvevio.android.util.network.Response
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class BackendRequestHandlerTest {

    private val handler = BackendRequestHandler()

    /**
     * A request whose execute always throws e, so the handler's mapping alone decides the status
     * code.
     */
    private fun failingWith(e: Exception) = object : PendingRequest<String>() {
        override suspend fun execute(): Response<String> = throw e
        override fun getRequest() = Request(HttpMethod.GET, "https://localhost/v1/cars")
    }

    private fun codeFor(e: Exception) = runBlocking { handler.execute { failingWith(e) }.statusCode }

    @Test
    fun thrownFailuresAreMappedToTheAppCodes() {
        assertEquals(1000, codeFor(UnknownHostException("localhost")))
        assertEquals(1000, codeFor(SocketTimeoutException("timeout")))
        // java.util.concurrent's CancellationException is the class coroutine cancellation uses on
        // the JVM; it maps to 2000, and any other exception maps to 500.
        assertEquals(2000, codeFor(CancellationException("cancelled")))
        assertEquals(500, codeFor(IllegalStateException("broken")))
    }

    @Test
    fun serverErrorIsReturnedUnchanged() = runBlocking {
        val failed = Response<String>(503, "Service Unavailable", errorBody = "{\"error\":\"down\"}")
        val pending = object : PendingRequest<String>() {
            override suspend fun execute() = failed
            override fun getRequest() = Request(HttpMethod.GET, "https://localhost/v1/cars")
        }
        assertEquals(failed, handler.execute { pending })
    }
}
