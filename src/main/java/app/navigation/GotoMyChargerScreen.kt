package app.navigation

/**
 * Opens the user's charger.
 */
object GotoMyChargerScreen : NavigationDestination()
