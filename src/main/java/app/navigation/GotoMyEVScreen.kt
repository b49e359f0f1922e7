/*
 * Navigation destination whose optional car id defaults to null when it is omitted.
 */
package app.navigation

data class GotoMyEVScreen(
    val carId: String? = null
) : NavigationDestination()
