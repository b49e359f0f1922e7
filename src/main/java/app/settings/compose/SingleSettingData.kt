/*
 * Holds one setting row's optional title, icon, body, click handler, right-side content and color.
 * Every field defaults to null, and both title fields are passed up to SettingData.
 */
package app.settings.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

data class SingleSettingData(
    override val titleRes: Int? = null, override val titleString: String? = null,
    @DrawableRes val iconRes: Int? = null,
    val bodyString: String? = null, @StringRes val bodyRes: Int? = null,
    val onSettingClicked: (() -> Unit)? = null,
    val rightContent: (@Composable () -> Unit)? = null,
    val overrideColor: Color? = null
) : SettingData(
    titleRes = titleRes,
    titleString = titleString
)
