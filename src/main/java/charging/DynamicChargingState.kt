/*
 * Immutable snapshot of the charging screen: both button states, the information-only flag and the
 * overlay message.
 */
package charging

import app.charge.state.MessageResource
import io.dalvevio.android.common.viewmodel.ButtonState

data class DynamicChargingState(
    val continueButtonState: ButtonState,
    val noThanksButtonState: ButtonState,
    val isInformationOnly: Boolean,
    val notify: MessageResource,
)
