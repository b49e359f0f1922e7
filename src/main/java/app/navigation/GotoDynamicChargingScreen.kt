package app.navigation

/**
 * Opens dynamic charging, with its prompt when showPrompt.
 */
data class GotoDynamicChargingScreen(
    val showPrompt: Boolean
) : NavigationDestination()
