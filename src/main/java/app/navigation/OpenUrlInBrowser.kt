package app.navigation

/**
 * Opens the url in the browser.
 */
data class OpenUrlInBrowser(
    val url: String
) : NavigationDestination()
