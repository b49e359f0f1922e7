/*
 * Navigation destination with a charger id, a charger type that may be null, and three Boolean
 * flags that the class does not check against each other.
 */
package app.navigation

data class GotoConnectBluetoothForChargerScreen(
    val isOnboarding: Boolean,
    val isUpdateWifiPasswordFlow: Boolean,
    val chargerId: String,
    val chargerType: String?,
    val isBluetoothFlow: Boolean,
) : NavigationDestination()
