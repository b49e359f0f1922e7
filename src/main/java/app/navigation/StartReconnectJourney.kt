package app.navigation

/**
 * returnScreen is private, yet it still feeds equals, hashCode and toString.
 */
data class StartReconnectJourney(
    private val returnScreen: String
) : NavigationDestination()
