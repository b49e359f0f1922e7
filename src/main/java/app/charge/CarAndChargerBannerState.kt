package app.charge

import app.charge.state.BatteryStats2
import io.dalvevio.android.home.domain.ChargerState

/**
 * batteryStats may be null. chargerImageResource holds an Android resource id rather than an
 * image.
 */
data class CarAndChargerBannerState(
    val carDescription: String,
    val showCta: Boolean,
    val batteryStats: BatteryStats2?,
    val greyOutStateOfCharge: Boolean,
    val chargerImageResource: Int,
    val chargerState: ChargerState,
    val showMulticarTooltip: Boolean
) {
    /** The status row under the car name: the charger's icon and its status text. */
    val chargerStatusIcon: Int get() = chargerImageResource
    val chargerStatusDescription get() = chargerState.prefixedLabel
}
