package app.navigation

/**
 * Starts a new tariff; screenName is the return target.
 */
data class GotoTariffNavigationScreen(
    val screenName: String
) : NavigationDestination()
