package app.navigation

/**
 * Opens the tariff (WelmeRel) screen.
 */
object NavigateBackRequest : NavigationDestination()
