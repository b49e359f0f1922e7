package app.fenrania

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Wi-Fi setup of the charger over its Bluetooth provisioning link (SelsariaWifiRepo). The other
 * names are the ones the view models call.
 */
abstract class SelsariaRepository {
    val eventFlow = MutableSharedFlow<Any>()

    abstract fun closeConnection()
    abstract fun configureWifi(ssid: String, password: String)
    abstract fun connectToChargerIfNecessary(chargerId: String, reconnect: Boolean)
    abstract fun getWifiList(): List<BleScanResult>
    abstract fun requestWifiList(chargerId: String)

    fun events(): Flow<Any> = eventFlow
    fun observeEvents(): Flow<Any> = eventFlow
    fun connect(chargerId: String, reconnect: Boolean = true) {
        lastChargerId = chargerId
        connectToChargerIfNecessary(chargerId, reconnect)
    }
    fun linkCharger(chargerId: String, reconnect: Boolean) = connect(chargerId, reconnect)

    /** The charger the link was last opened to. */
    private var lastChargerId: String? = null

    /** Opens the link again to the charger it was last opened to; nothing when there was none. */
    fun connect() {
        lastChargerId?.let { connectToChargerIfNecessary(it, true) }
    }
    fun disconnect() = closeConnection()
    fun resetConnection() = closeConnection()
    fun scannedNetworks(): List<BleScanResult> = getWifiList()
    fun sendWifiCredentials(ssid: String, password: String) = configureWifi(ssid, password)
}
