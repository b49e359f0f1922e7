/*
 * Navigation destination carrying a required charger id, an optional charger type, and flags for
 * onboarding and combi chargers.
 */
package app.navigation

data class GoToConnectChargerWifiSelectNetworkIssueScreen(
    val isOnboarding: Boolean,
    val chargerId: String,
    val chargerType: String?,
    val isCombiCharger: Boolean
) : NavigationDestination()
