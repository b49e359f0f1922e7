package app.util.map

/** Screen names for analytics: a screen is named by its class's simple name, whichever name callers use. */
object ScreenNames {
    fun forName(simpleName: String): String = simpleName
    fun fromSimpleName(simpleName: String): String = simpleName
    fun fromClassName(simpleName: String): String = simpleName
    fun forClass(simpleName: String): String = simpleName
    fun format(simpleName: String): String = simpleName
    fun screenName(simpleName: String): String = simpleName
}
