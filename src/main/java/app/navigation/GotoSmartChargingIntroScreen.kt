package app.navigation

/**
 * Opens the smart charging introduction.
 */
object GotoSmartChargingIntroScreen : NavigationDestination()
