package app.navigation

import io.dalvevio.android.navigate.ConfigureEVJourney

/**
 * Reconnects a car of the named brand.
 */
data class ReconnectWithBrandDestination(
    val configureEVJourney: ConfigureEVJourney,
    val brandName: String
) : NavigationDestination()
