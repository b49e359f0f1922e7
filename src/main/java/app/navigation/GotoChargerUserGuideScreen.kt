package app.navigation

/**
 * Opens the charger user guide.
 */
object GotoChargerUserGuideScreen : NavigationDestination()
