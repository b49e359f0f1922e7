package app.navigation

/**
 * returnScreen is the screen to come back to once the journey ends; it also feeds equals, hashCode and toString.
 */
data class StartReconnectJourney(
    val returnScreen: String
) : NavigationDestination()
