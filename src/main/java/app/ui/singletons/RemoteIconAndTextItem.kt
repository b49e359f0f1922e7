package app.ui.singletons

/**
 * An item shown by [RemoteIconAndTextRow]: an icon loaded from [url] and an optional [rowText].
 */
data class RemoteIconAndTextItem(
    val id: String,
    val url: String,
    val rowText: String?
)
