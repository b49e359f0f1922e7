/*
 * Navigation destination carrying onboarding and Bluetooth-flow flags plus an optional charger
 * type.
 */
package app.navigation

data class GotoSuccessForChargerScreen(
    val isOnboarding: Boolean,
    val chargerType: String?,
    val isBluetoothFlow: Boolean
): NavigationDestination()
