package app.navigation

/**
 * Goes back one screen.
 */
object GotoBackScreenEvent : NavigationDestination()
