package app.charge.state

/**
 * The "no message" overlay value: nothing to show over the screen. None, DEFAULT and Default all
 * name this one value.
 */
object AppTheme : MessageResource() {
    val None: AppTheme get() = this
    val DEFAULT: AppTheme get() = this
    val Default: AppTheme get() = this

    /** Previews pass a resource id; no message carries none, so it is ignored. */
    operator fun invoke(@Suppress("UNUSED_PARAMETER") ignored: Int): AppTheme = this

    override fun toString(): String = "NoMessage"
}

/** The overlay shows a progress indicator. */
object OverlayLoading : MessageResource()

/** The overlay's operation succeeded. */
object OverlaySuccess : MessageResource()

/** The screen should load its content again. */
object RefreshContent : MessageResource()
