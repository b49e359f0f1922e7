/*
 * Holds one loaded snapshot of the sign-in-to-car screen: the entered email, password and PIN,
 * each field's UI state and error flag, three button states and a pending message.
 */
package app.car.edit

import app.charge.state.MessageResource
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.common.viewmodel.RemovableButtonState
import io.dalvevio.android.common.viewmodel.UIElementState

/**
 * Only brandName may be null, so the logo URL and all three credential strings always hold a
 * value.
 */
data class SignInToCarLoaded(
    val brandName: String?,
    val logoUrl: String,
    val email: String,
    val password: String,
    val pin: String,
    val emailField: UIElementState,
    val passwordField: UIElementState,
    val pinField: UIElementState,
    val showEmailError: Boolean,
    val showPasswordError: Boolean,
    val showPINError: Boolean,
    val signInButtonState: ButtonState,
    val skipForNowButtonState: RemovableButtonState,
    val cancelPairingButtonState: RemovableButtonState,
    val notify: MessageResource,
) : SignInToCarState()
