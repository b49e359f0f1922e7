/*
 * Technical specs for one EV, each given as a text resource, plus an optional call-to-action label
 * and an icon choice.
 */
package app.car.edit

import app.charge.state.TextResource

data class MyEVTechSpecs(
    val batterySizeKWh: TextResource,
    val maxRange: TextResource,
    val maxChargingPowerkW: TextResource,
    val efficiencyWh: TextResource,
    val techSpecCtaText: TextResource?,
    val iconIsEye: Boolean
) {
    /**
     * The printed labels differ from the property names for the CTA and icon fields.
     */
    override fun toString(): String {
        return "MyEVTechSpecs(batterySizeKWh=$batterySizeKWh, maxRange=$maxRange, maxChargingPowerkW=$maxChargingPowerkW, " +
            "efficiencyWh=$efficiencyWh, techSpecCTAText=$techSpecCtaText, techSpecIconIsEye=$iconIsEye)"
    }
}
