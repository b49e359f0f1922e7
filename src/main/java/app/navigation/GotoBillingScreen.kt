package app.navigation

/**
 * Opens the firmware update screen.
 */
object GotoBillingScreen : NavigationDestination()
