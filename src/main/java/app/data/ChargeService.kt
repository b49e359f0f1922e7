package app.data

import com.tinder.scarlet.Stream
import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.ws.Receive

/**
 * The charge-status websocket (wss://<hostname>:1443/v1/appWebSockets/<installation id>), made by Scarlet in
 * WebSocketHolder.
 */
interface ChargeService {
    @Receive
    fun observeWebSocketEvents(): Stream<WebSocket.Event>
}
