/*
 * The charging outcome, non-max charging setting and header text that the status banner shows.
 */
package app.charge

import app.charge.state.Outcome
import app.charge.state.TextResource
import io.dalvevio.android.common.domain.NonMaxChargingSetting

data class ChargingStatusBannerState(
    val chargingState: Outcome,
    val nonMaxChargingSetting: NonMaxChargingSetting,
    val chargingHeaderText: TextResource,
)
