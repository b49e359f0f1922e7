package app.navigation

/**
 * Shows the page at url in the app's web view.
 */
data class SolarInfoUrlState(
    val url: String
) : NavigationDestination()
