/*
 * Feeds fixed Resource sequences into awaitLoadedStatus and awaitLoadedFlag and checks the loaded
 * result. LOADING is skipped. ERROR becomes an ExceptionState or ErrorResult wrapping a
 * RemoteDataException. SUCCESS becomes the shared Success. The handle functions then run exactly
 * one of their two callbacks.
 */
package app.charge.state

import io.dalvevio.android.common.domain.RemoteDataException
import io.dalvevio.android.repo.Resource
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class RemoteDataFlowsTest {

    private fun loading() = Resource<Any?>(Resource.Status.LOADING)

    @Test
    fun `a failed load turns into a remote error, and only code 1000 (no connection) is recognised as such`() = runBlocking {
        val offline = Resource<Any?>(
            Resource.Status.ERROR,
            error = Resource.Error(1000, "offline", rawErrorBody = "{\"raw\":1}"),
        )
        val state = flowOf(loading(), offline).awaitLoadedStatus()

        val exception = (state as ExceptionState).exception as RemoteDataException
        // 1000 is the code BackendRequestHandler gives for an unknown host or a timeout, which
        // these checks treat as no connection.
        assertEquals(1000, exception.error.code)
        assertEquals("offline", exception.message)
        assertEquals("{\"raw\":1}", exception.error.details)
        assertTrue(state.isRemoteErrorCode1000Result())

        val serverError = Resource<Any?>(Resource.Status.ERROR, error = Resource.Error(500, "boom"))
        val result = RemoteDataFlows.awaitLoadedFlag(flowOf(loading(), serverError))
        // Both a 500 server error and an ErrorResult whose exception is not a RemoteDataException
        // fail the code-1000 check.
        assertFalse((result as ErrorResult).isRemoteErrorCode1000())
        assertFalse(ErrorResult(IllegalStateException("not remote")).isRemoteErrorCode1000())
    }

    @Test
    fun `a successful load skips loading and runs only the success branch`() = runBlocking {
        val calls = mutableListOf<String>()
        val state = flowOf(loading(), Resource<Any?>(Resource.Status.SUCCESS, "data")).awaitLoadedStatus()
        assertSame(Success, state)
        RemoteDataFlows.handleDataResult(state, { calls += "error" }, { calls += "success" })

        val value = flowOf(loading(), Resource<Any?>(Resource.Status.SUCCESS, 42)).awaitLoadedFlag()
        handleValueResult(value, { calls += "error" }, { calls += "value $it" })

        val failure = ExceptionState(IllegalStateException("x"))
        handleDataResult(failure, { calls += "error ${it.message}" }, { calls += "success" })

        // The order shows that each handler ran its success or value branch once, and that the
        // failure ran only its error branch, with the exception's message.
        assertEquals(listOf("success", "value 42", "error x"), calls)
    }
}
