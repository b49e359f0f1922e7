package app.navigation

/**
 * Opens the car brand list for adding a car.
 */
data class GotoCarBrandsScreen(
    val isOnboarding: Boolean
) : NavigationDestination()
