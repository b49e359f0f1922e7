/*
 * Holds a setting's title, as a resource id or a string, plus optional composable content shown on
 * the right.
 */
package app.settings.compose

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable

data class TitleRightContentSettingData(
    @field:StringRes override val titleRes: Int? = null,
    override val titleString: String? = null,
    val rightContent: (@Composable () -> Unit)? = null
): SettingData(titleRes, titleString)
