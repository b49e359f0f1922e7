/*
 * Flags and optional labels for the my-EV call-to-action buttons. toString prints them under names
 * that differ from the properties.
 */
package app.car.edit

import app.charge.state.TextResource

data class MyEVCtaButtons(
    val pairButtonText: TextResource?,
    val unpairButtonText: TextResource?,
    val showRemoveButton: Boolean,
    val showSwitchButton: Boolean
) {
    override fun toString(): String {
        return "MYEVCTAButtons(pairEVButtonText=$pairButtonText, unPairEVButtonText=$unpairButtonText, " +
            "showRemoveEVButton=$showRemoveButton, showSwitchEVButton=$showSwitchButton)"
    }
}
