/*
 * Builds a Scarlet WebSocket client for ChargeService once the Firebase installation ID is known,
 * and publishes it through a state flow. Construction registers SocketStarter as the success
 * listener for the ID request. When the listener fires, it builds the URL from the server's
 * WebSocket base and the ID, builds the OkHttp client, and ties the connection to the foreground
 * and auth lifecycles. Until then, service holds null, so collectors must handle that.
 */
package app.charge3

import android.app.Application
import android.content.Context
import app.data.ChargeService
import app.data.ServerConfig
import app.net.DefaultCallAdapter
import logging.Logger2
import app.util.map.AuthLifecycle
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.installations.FirebaseInstallations
import com.google.gson.Gson
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import com.tinder.scarlet.lifecycle.android.AndroidLifecycle
import com.tinder.scarlet.messageadapter.gson.GsonMessageAdapter
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class WebSocketHolder @javax.inject.Inject constructor(
    context: Context,
    okHttpClientBuilder: OkHttpClient.Builder,
    firebaseInstanceInstallations: FirebaseInstallations,
    firebaseAuth: FirebaseAuth,
    gson: Gson)
{
    /**
     * Stays null until the installation ID request succeeds.
     */
    val service = MutableStateFlow<ChargeService?>(null)

    init {
        // The context must be the Application, because the Scarlet setup casts it and would throw
        // otherwise.
        // The foreground lifecycle is made now, so it sees the first activity resume even when the ID arrives later.
        val starter = SocketStarter(okHttpClientBuilder, firebaseAuth, gson, AndroidLifecycle.ofApplicationForeground(context as Application), this)
        firebaseInstanceInstallations.id.addOnSuccessListener(starter::invoke)
    }

    private class SocketStarter(
        private val okHttpClientBuilder: OkHttpClient.Builder,
        private val firebaseAuth: FirebaseAuth,
        private val gson: Gson,
        private val foreground: com.tinder.scarlet.Lifecycle,
        private val holder: WebSocketHolder
    ) : (String) -> Unit {

        override fun invoke(installationId: String) {
            Logger2.log("firebase success: $installationId")
            // For example, an ID of abc gives the WebSocket base URL followed by /abc.
            val url = ServerConfig.getWsUrl() + "/" + installationId

            // This changes the injected builder itself, so the 55-second ping interval also
            // applies to any later client built from it.
            okHttpClientBuilder.pingInterval(55, TimeUnit.SECONDS)

            val client = okHttpClientBuilder.build()

            val authLifecycle = AuthLifecycle(firebaseAuth, LifecycleRegistry())

            // The combined lifecycle lets the socket connect only while both the app is in the
            // foreground and the auth lifecycle is started.
            val scarlet = Scarlet.Builder()
                .webSocketFactory(client.newWebSocketFactory(url))
                .lifecycle(
                    foreground.combineWith(authLifecycle)
                )
                .addMessageAdapterFactory(GsonMessageAdapter.Factory(gson))
                .addStreamAdapterFactory(DefaultCallAdapter())
                .build()

            holder.service.value = scarlet.create(ChargeService::class.java)
        }
    }
}
