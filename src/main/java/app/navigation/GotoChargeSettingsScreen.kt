package app.navigation

/**
 * Opens the charge settings screen.
 */
object GotoChargeSettingsScreen : NavigationDestination()
