/*
 * Test of the app's own API clients (Retrofit interfaces + ResultCallAdapter) against the backend stand-in
 * (BackendStandIn, HTTPS on 127.0.0.1:443, trusted through the test trust store of tools/tls.sh).
 */
package standin

import app.data.ChargeService
import app.fenrania.FenraNiaApi
import app.legal.data.LegalDocumentService
import app.net.DefaultCallAdapter
import com.google.gson.JsonParser
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.Message
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.ShutdownReason
import com.tinder.scarlet.Stream
import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import app.messaging2.PushTokenApi
import io.dalvevio.android.car.model.AddModelCarDTO
import io.dalvevio.android.car.repo.CarApi2
import io.dalvevio.android.charge.device.model.FenraNiaSettings
import io.dalvevio.android.messaging.model.PushMessageToken
import io.dalvevio.android.util.network.Response
import kotlinx.coroutines.runBlocking
import network.retrofit.adapter.ResultCallAdapter
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class BackendStandInTest {

    private val standIn = BackendStandIn()
    private val retrofit = Retrofit.Builder()
        .baseUrl("https://localhost/")
        .client(testing.signedInClient().build())
        .addCallAdapterFactory(ResultCallAdapter.Factory())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Before fun start() = standIn.start()
    @After fun stop() = standIn.stop()

    @Test
    fun addedCarIsReadBack() = runBlocking {
        val cars = retrofit.create(CarApi2::class.java)

        assertTrue(cars.addModelCar(AddModelCarDTO("BRAND_A", "model-a2")).execute().isSuccessful)

        val read = cars.getCars(false).execute().body!!
        assertEquals(listOf("A2"), read.map { it.model.modelName })
        assertEquals("BRAND_A", read.single().manufacturerId)
    }

    @Test
    fun changedChargerSettingIsKept() = runBlocking {
        val chargers = retrofit.create(FenraNiaApi::class.java)

        chargers.updateAppSettings("charger-1", FenraNiaSettings(buttonsLocked = true)).execute()

        assertEquals(true, chargers.linkDevice("charger-1").execute().body!!.optionalSettings?.buttonsLocked)
    }

    @Test
    fun pushTokenIsStoredThenDeleted() = runBlocking {
        val tokens = retrofit.create(PushTokenApi::class.java)

        tokens.updatePushToken("install-1", PushMessageToken("fcm-token"), true).execute()
        assertEquals("fcm-token", standIn.pushTokens["install-1"]!!.asJsonObject["token"].asString)

        tokens.deletePushToken("install-1").execute()
        assertFalse(standIn.pushTokens.containsKey("install-1"))
    }

    @Test
    fun legalDocumentsOfTheAskedCountryAreServed() = runBlocking {
        val documents = retrofit.create(LegalDocumentService::class.java).fetchLegalDocuments("en-GB", "GB").execute().body!!

        assertEquals(listOf("PRIVACY_POLICY", "MOBILE_TERMS_AND_CONDITIONS"), documents.map { it.documentType })
        assertEquals(emptyList<Any>(), retrofit.create(LegalDocumentService::class.java).fetchLegalDocuments("fr-FR", "FR").execute().body)
    }

    @Test
    fun unknownRouteGivesAnErrorBodyTheAppParses() = runBlocking {
        val response = retrofit.create(AnyUrl::class.java).get("https://localhost/v1/nothing").execute()

        assertEquals(404, response.statusCode)
        val body = com.google.gson.Gson().fromJson(response.errorBody, Response.ErrorBody::class.java)
        assertEquals("Not Found", body.error)
    }

    @Test
    fun stoppedChargeIsPushedOnTheAppSocket() {
        val lifecycle = LifecycleRegistry().apply { onNext(Lifecycle.State.Started) }
        val socket = Scarlet.Builder()
            .webSocketFactory(testing.signedInClient().build().newWebSocketFactory("wss://localhost:1443/v1/appWebSockets/install-1"))
            .lifecycle(lifecycle)
            .addStreamAdapterFactory(DefaultCallAdapter())
            .build()
            .create(ChargeService::class.java)
        val modes = LinkedBlockingQueue<String>()
        socket.observeWebSocketEvents().start(object : Stream.Observer<WebSocket.Event> {
            override fun onNext(data: WebSocket.Event) {
                if (data is WebSocket.Event.OnMessageReceived) {
                    val status = JsonParser.parseString((data.message as Message.Text).value).asJsonObject["chargeStatus"]
                    modes.add(status.asJsonObject["mode"].asString)
                }
            }
            override fun onError(throwable: Throwable) {}
            override fun onComplete() {}
        })
        assertEquals("DISCONNECTED", modes.poll(10, TimeUnit.SECONDS))

        testing.signedInClient().build().newCall(Request.Builder().url("https://localhost/v1/chargeSessions/session-1/stop")
            .put(ByteArray(0).toRequestBody()).build()).execute().close()

        assertEquals("STOPPED", modes.poll(10, TimeUnit.SECONDS))
        lifecycle.onNext(Lifecycle.State.Stopped.WithReason(ShutdownReason.GRACEFUL))
    }

    private interface AnyUrl {
        @retrofit2.http.GET
        fun get(@retrofit2.http.Url url: String): app.data.PendingRequest<Unit>
    }
}
