package app.navigation

/**
 * Follows the last tariff navigation action; screenName is the return target.
 */
data class TariffNavigationRequest(
    val screenName: String
) : NavigationDestination()
