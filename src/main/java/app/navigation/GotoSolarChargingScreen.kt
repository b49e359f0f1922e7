package app.navigation

/**
 * Opens the solar charging settings.
 */
object GotoSolarChargingScreen : NavigationDestination()
