package app.navigation

/**
 * Restarts the whole app process.
 */
object RestartAppEvent : NavigationDestination()
