/*
 * Navigation destination carrying an onboarding flag, a charger id and an optional charger type.
 */
package app.navigation

data class GotoWifiNetworksForChargerScreen(
    val isOnboarding: Boolean,
    val chargerId: String,
    val chargerType: String?
): NavigationDestination()
