package app.navigation

/**
 * Returns to the screen the last journey recorded (see NavigationHandler.navigateToScreen).
 */
object HomeDestination : NavigationDestination() {
    val HOME: HomeDestination get() = this
}
