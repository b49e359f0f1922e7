/*
 * Keeps stored charge status current through two coroutines started by start(): a WebSocket
 * listener and a timed endpoint poll. Status pushed over the socket is parsed and saved through
 * the repository. The poll loop refreshes status from the server and then clears the next-session
 * info. The two share pollDelayMs: socket events lengthen the wait while the socket is open, and
 * shorten it after a failure while the device still has a network. start() must run before any
 * socket event arrives, because the failure handler reads connectivityManager.
 */
package app.charge3

import android.content.Context
import android.net.ConnectivityManager
import app.calrolor.CalroLorDao
import app.data.ConfigSource
import json.JsonParser
import logging.Logger2
import app.support.reportScreenFailure
import com.tinder.scarlet.Message
import com.tinder.scarlet.Stream
import com.tinder.scarlet.WebSocket.Event as WebSocketEvent
import io.dalvevio.android.messaging.model.WebSocketAppMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.ErrorReporter

class ChargeStatusMonitor @javax.inject.Inject constructor(
    private val chargeSessionRepo: ChargeSessionRepository2,
    private val calroLorRepository: CalroLorDao,
    private val jsonParser: JsonParser,
    private val webSocketManagerV2: WebSocketHolder,
    private val reporter: ErrorReporter,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val lastKnownConnectivityState: ConfigSource
) {
    /**
     * Assigned only in start(). Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var connectivityManager: ConnectivityManager
    private var reconnectEnabled = true
    /**
     * The 30 s starting poll interval. It is read at the top of each loop pass, so a change made
     * by a socket event applies from the next wait, not the one already under way.
     */
    private var pollDelayMs = 30000L
    private var backoffDelayMs = 55000L
    private var retryDelayMs = 3000L

    fun start() {
        // The !! throws if the system does not provide a ConnectivityManager.
        connectivityManager =
            context.getSystemService(ConnectivityManager::class.java)!!

        // Sync is started after connectivityManager is assigned, so the OnConnectionFailed branch
        // can read it.
        startChargeSessionSync()
        startEndpointPolling()
    }

    /**
     * Sync status using WebSocket
     */
    private fun startChargeSessionSync() {
        coroutineScope.launch {
            // Runs once for each value the holder emits. A null service is skipped, and each
            // non-null one gets its own event observer.
            webSocketManagerV2.service.collect { service ->

                when { service != null -> service.observeWebSocketEvents().start(object :
                    Stream.Observer<WebSocketEvent> {
                    override fun onNext(data: WebSocketEvent) {
                        when (data) {
                            is WebSocketEvent.OnConnectionOpened<*> -> {
                                Logger2.debug("Websocket connection opened")
                                // While the socket is connected, polling slows from 30 s to 55 s
                                // because pushed messages carry the updates.
                                pollDelayMs = backoffDelayMs
                            }

                            is WebSocketEvent.OnConnectionFailed -> {
                                Logger2.error("Websocket connection Failed")

                                // The poll only drops to the 3 s retry when a network is present
                                // or connecting. An offline failure leaves the current interval
                                // unchanged.
                                if (connectivityManager.activeNetworkInfo != null &&
                                    connectivityManager.activeNetworkInfo!!.isConnectedOrConnecting
                                ) {
                                    pollDelayMs = retryDelayMs
                                }
                            }

                            is WebSocketEvent.OnMessageReceived -> {
                                val message = (data.message as Message.Text).value

                                // Refreshed for every received message, before the payload is
                                // parsed.
                                lastKnownConnectivityState.refresh()

                                try {
                                    val appMessage = jsonParser.fromJson(
                                        message, WebSocketAppMessage::class.java
                                    )
                                    // Messages without a chargeStatus are ignored. onNext is not a
                                    // suspend function, so the save runs in a new coroutine in the
                                    // shared scope.
                                    appMessage.chargeStatus?.let { status ->
                                        coroutineScope.launch {
                                            Logger2.debug("charge status: ${status.mode}")
                                            chargeSessionRepo.saveStatus(listOf(status))
                                        }
                                    }
                                } catch (e: Exception) {
                                    Logger2.error("Websocket error", e)
                                    reporter.report(Exception("Failed processing web socket message.", e))
                                    reporter.logEvent(
                                        javaClass.simpleName,
                                        "Fail_WebSocket_GetMessage"
                                    )
                                }
                            }
                            else -> {}
                        }

                    }

                    override fun onComplete() {
                        Logger2.info("Websocket completed")
                    }

                    override fun onError(throwable: Throwable) {
                        Logger2.error("Websocket error", throwable)
                    }
                }) }
            }

        }
    }

    /**
     * Poll status using endpoint
     */
    private fun startEndpointPolling() {
        coroutineScope.launch {
            while (reconnectEnabled) {
                // The wait comes before the request, so the first refresh happens one full
                // interval after start().
                delay(pollDelayMs)
                try {
                    // clearNextSessionInfo runs only if the refresh did not throw.
                    chargeSessionRepo.refreshChargeStatus()
                    calroLorRepository.clearNextSessionInfo()
                } catch (e: Exception) {
                    reportScreenFailure(e, "Home", reporter)
                    Logger2.error("endpoint polling exception", e)
                }
            }
        }
    }
}
