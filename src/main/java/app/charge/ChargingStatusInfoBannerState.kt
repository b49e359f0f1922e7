/*
 * Carries the text and unplugged flag for a charging status banner.
 */
package app.charge

import app.charge.state.TextResource

data class ChargingStatusInfoBannerState(
    val chargingInfoText: TextResource,
    val isChargerUnplugged: Boolean
)
