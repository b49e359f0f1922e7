package app.navigation

/**
 * Switches car from the brand list; screenName is the return target.
 */
data class GotoSwitchCarScreen(
    val screenName: String
) : NavigationDestination()
