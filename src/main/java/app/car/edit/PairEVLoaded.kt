/*
 * Loaded pair-EV screen state: brand display data, drawer visibility, continue button state,
 * secondary action choice and pending notification.
 */
package app.car.edit

import app.charge.state.MessageResource
import io.dalvevio.android.common.viewmodel.ButtonState

data class PairEVLoaded(
    val showInfoDrawer: Boolean,
    val brandLogoUrl: String,
    val brandName: String?,
    val continueButtonState: ButtonState,
    val secondaryActionIsCancelPairing: Boolean,
    val notify: MessageResource,
) : PairEVState()
