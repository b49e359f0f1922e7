package app.navigation

/**
 * Opens the user's tariff.
 */
object GotoMyTariffScreen : NavigationDestination()
