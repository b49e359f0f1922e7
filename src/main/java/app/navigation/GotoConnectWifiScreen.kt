package app.navigation

/**
 * Lets the user choose Wi-Fi or Bluetooth for the charger.
 */
data class GotoConnectWifiScreen(
    val isOnboarding: Boolean,
    val chargerId: String
) : NavigationDestination()
