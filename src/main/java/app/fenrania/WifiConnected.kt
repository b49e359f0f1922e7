package app.fenrania

/**
 * Emitted when the charger has connected to the Wi-Fi network [ssid].
 */
class WifiConnected(val ssid: String) : WifiEvent()
