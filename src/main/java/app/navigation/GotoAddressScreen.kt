package app.navigation

/**
 * Opens the home address screen.
 */
object GotoAddressScreen : NavigationDestination()
