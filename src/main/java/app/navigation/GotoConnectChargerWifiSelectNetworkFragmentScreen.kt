package app.navigation

/**
 * Opens the Wi-Fi network list for the charger.
 */
data class GotoConnectChargerWifiSelectNetworkFragmentScreen(
    val isOnboarding: Boolean,
    val chargerId: String,
    val chargerType: String
) : NavigationDestination()
