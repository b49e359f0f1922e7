/*
 * Groups the icon, the message, an optional continue label, an optional link and an info flag.
 */
package app.home.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ChargeTargetExplainerContent(
    @DrawableRes val icon: Int,
    @StringRes val message: Int,
    @StringRes val continueLabel: Int?,
    val infoUrl: String?,
    val showInfo: Boolean,
)
