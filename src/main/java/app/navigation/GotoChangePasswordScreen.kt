package app.navigation

/**
 * Opens the change password screen.
 */
object GotoChangePasswordScreen : NavigationDestination()
