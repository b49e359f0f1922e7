package app.charge.state

/**
 * Tells whether the app talks to the beta backend.
 */
abstract class ContentViewHost {
    abstract fun isBeta(): Boolean
}

/**
 * Gives the backend host name the app talks to.
 */
abstract class ConnectingState {
    abstract fun getHostname(): String
}
