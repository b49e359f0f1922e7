package app.navigation

/**
 * Opens the top-up amount editor.
 */
object GotoDepartureTimeScreen : NavigationDestination()
