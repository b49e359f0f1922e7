package app.util.map

/** A random string of [length] letters and digits. */
fun String.Companion.randomString(length: Int): String {
    val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
    return (1..length).map { chars.random() }.joinToString("")
}
