package app.navigation

/**
 * Like GotoMainScreen; screenName is where HomeDestination returns to.
 */
data class GotoMainScreenWithReturn(
    val screenName: String
) : NavigationDestination()
