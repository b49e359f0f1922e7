package app.navigation

/**
 * Opens the preconditioning settings.
 */
object GotoPreconditioningScreen : NavigationDestination()
