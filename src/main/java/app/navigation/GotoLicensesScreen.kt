package app.navigation

/**
 * Opens the licences screen.
 */
object GotoLicensesScreen : NavigationDestination()
