package app.data

import io.dalvevio.android.util.network.ConnectivityState
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The last known connectivity to the backend: a response or a socket message marks it connected,
 * resetConnectivity marks it not connected.
 */
@Singleton
class ConfigSource @Inject constructor() {

    @Volatile
    private var state = ConnectivityState.NOT_CONNECTED

    fun recordConnectivity() {
        state = ConnectivityState.CONNECTED
    }

    fun refresh() = recordConnectivity()

    fun resetConnectivity() {
        state = ConnectivityState.NOT_CONNECTED
    }

    fun connectivityState(): ConnectivityState = state
}
