package app.navigation

/**
 * Restarts at the splash screen, against the beta backend when isBeta.
 */
data class GotoSplashScreen(
    val isBeta: Boolean
) : NavigationDestination()
