package app.navigation

/**
 * Opens the charger's advanced settings.
 */
object GotoChargerAdvancedSettingsScreen : NavigationDestination()
