/*
 * Pairs a URL string with a start and an end integer position.
 */
package app.ui.singletons

internal data class LinkInfo(
    val url: String,
    val start: Int,
    val end: Int
)
