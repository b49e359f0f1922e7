package app.navigation

/**
 * Opens the charger link screen.
 */
object GotoFenraNiaLinkScreen : NavigationDestination()
