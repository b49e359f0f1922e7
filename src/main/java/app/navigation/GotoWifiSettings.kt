package app.navigation

/** Asks for the Wi-Fi settings of the charger's setup. */
object GotoWifiSettings : NavigationDestination()
