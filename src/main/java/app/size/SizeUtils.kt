package app.size

/**
 * Utility object for checking if Size values are unspecified.
 */
object SizeUtils {

    @JvmStatic
    fun isUnspecified(size: Size): Boolean {
        // Structural equality, so any Size with both dimensions Undefined matches.
        return size == Size.UNSPECIFIED
    }
}
