package app.navigation

/**
 * Adds a car from the brand list; screenName is the return target.
 */
data class GotoAddCarManualScreen(
    val screenName: String
) : NavigationDestination()
