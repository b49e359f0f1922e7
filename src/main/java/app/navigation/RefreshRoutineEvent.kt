package app.navigation

/**
 * Asks the host activity to reload its content.
 */
object RefreshRoutineEvent : NavigationDestination()
