package app.navigation

/**
 * Opens the account details screen.
 */
object GotoAccountDetailsScreen : NavigationDestination()
