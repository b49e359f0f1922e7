/*
 * Checks how Repository turns canned backend responses into results. Answer replaces the network
 * executor and returns one fixed Response without calling the request builder, so each request
 * lambda here may simply throw. fetchResource is checked for how it parses error bodies, and
 * fetchAndHandleResult for Success versus ExceptionState.
 */
package io.dalvevio.android.repo

import app.charge.state.ExceptionState
import app.charge.state.Success
import app.charge.state.isRemoteErrorCode1000Result
import app.data.NetworkTaskExecutor
import app.data.PendingRequest
import com.google.gson.Gson
import io.dalvevio.android.common.domain.RemoteDataException
import io.dalvevio.android.util.network.Response
import json.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class RepositoryErrorTest {

    /** Answers every request with [response]. */
    private class Answer(private val response: Response<*>) : NetworkTaskExecutor() {
        /**
         * The cast is unchecked because the stored response is Response<*> while execute is
         * generic in T; each test reads it back as a String response, so the types match in use.
         */
        @Suppress("UNCHECKED_CAST")
        override suspend fun <T> execute(request: () -> PendingRequest<T>): Response<T> = response as Response<T>
    }

    private class TestRepository(response: Response<*>) : Repository() {
        init {
            networkTaskExecutor = Answer(response)
            jsonParserGson = JsonParser(Gson())
        }

        /**
         * The lambda throws if called; Answer never calls it, so load goes straight to the canned
         * response.
         */
        suspend fun load(): Resource<String?> = fetchResource<String> { error("not sent") }
    }

    private val errorJson =
        """{"status":400,"error":"Bad Request","message":"bad slot","path":"/v1/x","timestamp":1,"ohme_error_value":12}"""

    @Test
    fun `an error body the backend sends is parsed, anything else is kept as raw text`() = runBlocking {
        val parsed = TestRepository(Response<String>(400, "Bad Request", errorBody = errorJson)).load()
        assertEquals(Resource.Status.ERROR, parsed.status)
        assertEquals(400, parsed.error?.code)
        assertEquals(12, parsed.error?.errorBody?.ohme_error_value)
        // A body in the backend's error JSON fills errorBody and leaves rawErrorBody null; the
        // plain "gateway down" below ends up only in rawErrorBody.
        assertNull(parsed.error?.rawErrorBody)

        val raw = TestRepository(Response<String>(502, "Bad Gateway", errorBody = "gateway down")).load()
        assertNull(raw.error?.errorBody)
        assertEquals("gateway down", raw.error?.rawErrorBody)
    }

    @Test
    fun `operation results carry the status code, so an unreachable backend (1000) is recognised`() = runBlocking {
        var handled: String? = null
        val ok = TestRepository(Response(200, body = "done")).fetchAndHandleResult<String>({ error("not sent") }) { handled = it }
        assertSame(Success, ok)
        assertEquals("done", handled)

        val offline = TestRepository(Response<String>(1000, "no connection", errorBody = "timeout"))
            .fetchAndHandleResult<String>({ error("not sent") }) { handled = "should not run" }
        // The cast doubles as an assertion: any other result type throws ClassCastException, and
        // afterwards offline is smart-cast to ExceptionState.
        offline as ExceptionState
        assertTrue(offline.isRemoteErrorCode1000Result())
        assertEquals("timeout", (offline.exception as RemoteDataException).error.details)
        // handled still reads "done" from the 200 call, so the handler did not run for the 1000
        // response.
        assertEquals("done", handled)
    }
}
