/*
 * Checks that services built with ResultCallAdapter.Factory hand back a pending request that hits
 * the network only on execute(), and that HTTP errors come back as values. Each test enqueues a
 * canned MockWebServer reply, runs the call, then inspects the outcome and the recorded request.
 */
package network.retrofit.adapter

import app.messaging2.PushTokenApi
import io.dalvevio.android.messaging.model.PushMessageToken
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ResultCallAdapterTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own started server, which
     * stop() shuts down.
     */
    private val server = MockWebServer().apply { start() }
    private val api = Retrofit.Builder()
        .baseUrl(server.url("/"))
        .addCallAdapterFactory(ResultCallAdapter.Factory())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(PushTokenApi::class.java)

    @After
    fun stop() = server.shutdown()

    @Test
    fun pendingRequestSendsTheDeclaredRouteOnlyWhenExecuted() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(200))
        val pending = api.updatePushToken("install-1", PushMessageToken("tok"), true)
        // Zero recorded requests shows that calling the service method alone sends nothing.
        assertEquals(0, server.requestCount)

        val response = pending.execute()

        assertTrue(response.isSuccessful)
        val sent = server.takeRequest()
        assertEquals("PUT", sent.method)
        // The third argument, true, appears as the androidI18nSupport query parameter.
        assertEquals("/v1/users/me/devices/install-1/pmToken?androidI18nSupport=true", sent.path)
        assertEquals("{\"token\":\"tok\"}", sent.body.readUtf8())
    }

    @Test
    fun serverErrorKeepsStatusAndErrorBody() = runBlocking {
        val body = "{\"status\":404,\"error\":\"Not Found\",\"message\":\"no device\"}"
        server.enqueue(MockResponse().setResponseCode(404).setBody(body))

        val response = api.deletePushToken("install-2").execute()

        assertFalse(response.isSuccessful)
        // A 404 arrives as an unsuccessful response carrying its status and raw body text, not as
        // a thrown exception.
        assertEquals(404, response.statusCode)
        assertEquals(body, response.errorBody)
    }
}
