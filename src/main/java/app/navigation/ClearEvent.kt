package app.navigation

/**
 * Starts the home activity afresh, clearing the task's screens.
 */
object ClearEvent : NavigationDestination()
