package app.navigation

/**
 * Unpairs a car; returnScreen is where HomeDestination returns to.
 */
data class GotoStartUnpairScreen(
    val returnScreen: String,
    val carBrandName: String
) : NavigationDestination()
