package app.navigation

/**
 * Leaves the solar info for the grid control settings.
 */
object ClearSolarInfoEvent : NavigationDestination()
