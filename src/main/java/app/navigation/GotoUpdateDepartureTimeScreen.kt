package app.navigation

/**
 * Opens the departure time editor.
 */
object GotoUpdateDepartureTimeScreen : NavigationDestination()
