package app.navigation

/**
 * Opens the charger link screen; screenName is where HomeDestination returns to.
 */
data class GotoMainScreen(
    val screenName: String
) : NavigationDestination()
