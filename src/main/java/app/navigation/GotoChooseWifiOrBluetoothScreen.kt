/*
 * Navigation destination carrying a required charger id and an onboarding flag.
 */
package app.navigation

data class GotoChooseWifiOrBluetoothScreen(
    val chargerId: String,
    val isOnboarding: Boolean
) : NavigationDestination()
