package app.navigation

/**
 * A type-safe representation of the app's navigation destinations.
 *
 * This sealed class represents the various screens in the app that can be navigated to.
 */
sealed class NavigationDestination {
    companion object {
        /** No navigation pending. */
        val Default: NavigationDestination get() = NoNavigation
    }
}
