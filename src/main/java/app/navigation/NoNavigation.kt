package app.navigation

/**
 * Nothing to navigate to: the value a page state rests at.
 */
object NoNavigation : NavigationDestination()
