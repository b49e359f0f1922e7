package app.navigation

/**
 * What a view model asks its screen to navigate to next; [PageState.Default] ([NoNavigation])
 * means nothing is pending.
 */
typealias PageState = NavigationDestination
