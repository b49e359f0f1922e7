package app.navigation

/**
 * Opens the selected tariff filters.
 */
object GotoSupportScreen : NavigationDestination()
