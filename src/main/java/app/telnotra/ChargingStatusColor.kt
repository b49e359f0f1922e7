/*
 * Turns a charging-status icon color into the AppColors value drawn for it, orange or green.
 */
package app.telnotra

import app.ui.theme.AppColors
import io.dalvevio.android.charge.device.viewmodel.ChargingStatusIconColor

fun ChargingStatusIconColor.toColorLong() =
    when (this) {
        ChargingStatusIconColor.ORANGE -> AppColors.orange()
        ChargingStatusIconColor.GREEN -> AppColors.green()
    }
