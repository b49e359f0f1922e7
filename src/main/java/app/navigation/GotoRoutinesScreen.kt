package app.navigation

/**
 * Opens the routines list.
 */
object GotoRoutinesScreen : NavigationDestination()
