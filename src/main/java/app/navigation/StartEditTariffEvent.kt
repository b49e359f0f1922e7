package app.navigation

/**
 * Edits a tariff; tariffId is also the return target.
 */
data class StartEditTariffEvent(
    val tariffId: String
) : NavigationDestination()
