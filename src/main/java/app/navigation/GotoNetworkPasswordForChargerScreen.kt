/*
 * Navigation destination carrying an onboarding flag, an optional charger type, a charger id and a
 * network SSID.
 */
package app.navigation

data class GotoNetworkPasswordForChargerScreen(
    val isOnboarding: Boolean,
    val chargerType: String?,
    val chargerId: String,
    val ssid: String
): NavigationDestination()
