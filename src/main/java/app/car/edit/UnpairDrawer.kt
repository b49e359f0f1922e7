/*
 * Text and unpair-now button state for the unpair drawer variant of MyEVDrawerState.
 */
package app.car.edit

import app.charge.state.TextResource
import io.dalvevio.android.common.viewmodel.ButtonState

data class UnpairDrawer(
    val unpairDrawerText: TextResource,
    val unpairNowButtonState: ButtonState
) : MyEVDrawerState {
    /**
     * Printed as MyEVUnpairDrawer, not under the class name.
     */
    override fun toString(): String {
        return "MyEVUnpairDrawer(unpairDrawerText=$unpairDrawerText, " +
            "unpairNowButtonState=$unpairNowButtonState)"
    }
}
