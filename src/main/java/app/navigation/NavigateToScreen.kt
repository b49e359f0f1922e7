package app.navigation

/**
 * Returns to the named screen (see NavigationHandler.navigateToScreen): "landing_screen" empties
 * the back stack, "home_screen" restarts the home activity, any other name pops back to it.
 */
data class NavigateToScreen(
    val route: String
) : NavigationDestination()
