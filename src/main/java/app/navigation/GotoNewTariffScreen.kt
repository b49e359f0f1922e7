package app.navigation

/**
 * Opens the tariff supplier list.
 */
data class GotoNewTariffScreen(
    val isOnBoarding: Boolean
) : NavigationDestination()
