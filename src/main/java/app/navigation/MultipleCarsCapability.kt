package app.navigation

/**
 * Opens the list of the user's cars (manage my EVs).
 */
object MultipleCarsCapability : NavigationDestination()
