/*
 * Sealed base for setting rows, titled by a resource id or string.
 */
package app.settings.compose

sealed class SettingData(
    open val titleRes: Int?,
    open val titleString: String?
)
