package io.dalvevio.android

/** Reports a failure on the screen with the given name. */
class ScreenFailureException(private val screenName: String, message: String?, cause: Throwable?) :
    Exception("$screenName $message", cause) {

    /**
     * A null message prints as "null", so screenName "Home" gives "Home null".
     */
    override fun toString(): String = "screen name $screenName${super.toString()}"
}
