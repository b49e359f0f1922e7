package setup

/** An activity that hands itself to its NavigationHandler once it can host screens. */
interface NavigatorSetup {
    fun setupNavigator()
}
