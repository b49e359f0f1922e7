package app.navigation

/**
 * Opens the price cap screen.
 */
object GotoPriceCapScreen : NavigationDestination()
