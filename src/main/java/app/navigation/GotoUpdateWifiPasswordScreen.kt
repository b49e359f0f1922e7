/*
 * Navigation destination carrying a charger id, an optional charger type and a Wi-Fi SSID.
 */
package app.navigation

data class GotoUpdateWifiPasswordScreen(
    val chargerId: String,
    val chargerType: String?,
    val wifiSsid: String
): NavigationDestination()
