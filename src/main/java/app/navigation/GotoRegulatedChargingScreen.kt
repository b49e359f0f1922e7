package app.navigation

/**
 * Opens the regulated charging screen.
 */
object GotoRegulatedChargingScreen : NavigationDestination()
