/*
 * Navigation destination holding a return screen string and a car brand name, both required and
 * non-null.
 */
package app.navigation

data class StartUnpairJourney(
    val returnScreen: String,
    val carBrandName: String,
) : NavigationDestination()
