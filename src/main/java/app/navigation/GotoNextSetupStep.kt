package app.navigation

/**
 * A setup step is done: the setup host goes on to the first step still open, else home.
 */
object GotoNextSetupStep : NavigationDestination()
