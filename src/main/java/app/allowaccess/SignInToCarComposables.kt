/*
 * Holds ready-made composable lambdas that draw a fixed sign-in-to-car screen and a required-field
 * error line. Each lambda hands off to a private object whose invoke operator does the drawing, so
 * callers get a plain function value and the objects stay hidden. The three screen lambdas each
 * build a SignInToCarLoaded with the same field values and empty callbacks. They differ only in
 * whether the skip-for-now and cancel-pairing buttons are present and in the notify value. No
 * state is shared between them, so they can be called in any order.
 */
package app.allowaccess

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.car.edit.SignInToCarLoaded
import app.charge.state.AppTheme
import app.charge.state.ErrorMessage
import app.ui.theme.AppColors
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.common.viewmodel.RemovableButtonState
import io.dalvevio.android.common.viewmodel.UIElementState

/**
 * As a Kotlin object this is a single instance, and its properties are set up once, when the
 * object is first accessed.
 */
object SignInToCarComposables {

    // Lambdas are created once and reused on every composition.
    val requiredFieldErrorLambda: @Composable AnimatedVisibilityScope.() -> Unit = { with(RequiredFieldErrorContent) { invoke() } }
    /**
     * Draws the screen with skip-for-now present, cancel-pairing absent and an empty ErrorMessage
     * as notify.
     */
    val firstVariantLambda: @Composable () -> Unit = { FirstVariantPreview() }
    /**
     * Uses the same inputs as the first variant except that the two removable buttons swap:
     * skip-for-now is absent and cancel-pairing is present.
     */
    val secondVariantLambda: @Composable () -> Unit = { SecondVariantPreview() }
    /**
     * Uses the same inputs as the first variant except that notify carries AppTheme(0) instead of
     * an ErrorMessage, so the notify parameter accepts both types.
     */
    val thirdVariantLambda: @Composable () -> Unit = { ThirdVariantPreview() }

    /**
     * invoke is an extension on AnimatedVisibilityScope, so it can only be called with such a
     * receiver. The with block in the lambda above supplies it, which is why that lambda's type
     * needs the same receiver.
     */
    private object RequiredFieldErrorContent {
        @Composable
        operator fun AnimatedVisibilityScope.invoke() {
            // The text is drawn in the app's error color with 8 dp of space above it.
            Text(
                text = stringResource(R.string.this_is_a_required_field_full_screen_error_message),
                modifier = Modifier.padding(top = 8.dp),
                color = AppColors.errorColor(),
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }

    private object FirstVariantPreview {
        @Composable
        operator fun invoke() {
            // Every callback is an empty lambda, so taps and text edits in this rendering change
            // nothing. clearBackStack is false in all three variants.
            SignInToCarScreen(
                state = SignInToCarLoaded(brandName = "Tesla",
                    logoUrl = "a url",
                    email = "user@mail.example",
                    password = "asdfasfasdf",
                    pin = "",
                    emailField = UIElementState.ENABLED,
                    passwordField = UIElementState.ENABLED,
                    pinField = UIElementState.ENABLED,
                    showEmailError = false,
                    showPasswordError = false,
                    showPINError = false,
                    signInButtonState = ButtonState.ENABLED,
                    skipForNowButtonState = RemovableButtonState.PRESENT,
                    cancelPairingButtonState = RemovableButtonState.ABSENT,
                    notify = ErrorMessage()
                ),
                clearBackStack = false,
                onEmailChanged = {},
                onPasswordChanged = {},
                onPINChanged = {},
                onBottomSheetClosed = {},
                onSignIn = {},
                onBack = {},
                onCancelPairing = {},
                onSkip = {}
            )
        }
    }

    private object SecondVariantPreview {
        @Composable
        operator fun invoke() {
            // The state is passed by position here rather than by name, so it binds to the
            // screen's first parameter.
            SignInToCarScreen(
                SignInToCarLoaded(brandName = "Tesla",
                    logoUrl = "a url",
                    email = "user@mail.example",
                    password = "asdfasfasdf",
                    pin = "",
                    emailField = UIElementState.ENABLED,
                    passwordField = UIElementState.ENABLED,
                    pinField = UIElementState.ENABLED,
                    showEmailError = false,
                    showPasswordError = false,
                    showPINError = false,
                    signInButtonState = ButtonState.ENABLED,
                    skipForNowButtonState = RemovableButtonState.ABSENT,
                    cancelPairingButtonState = RemovableButtonState.PRESENT,
                    notify = ErrorMessage()
                ),
                clearBackStack = false,
                onEmailChanged = {},
                onPasswordChanged = {},
                onPINChanged = {},
                onBottomSheetClosed = {},
                onSignIn = {},
                onBack = {},
                onCancelPairing = {},
                onSkip = {}
            )
        }
    }

    private object ThirdVariantPreview {
        @Composable
        operator fun invoke() {
            // pin is empty and every error flag is false in all three variants, so only the notify
            // value sets this rendering apart from the first one.
            SignInToCarScreen(
                SignInToCarLoaded(brandName = "Tesla",
                    logoUrl = "a url",
                    email = "user@mail.example",
                    password = "asdfasfasdf",
                    pin = "",
                    emailField = UIElementState.ENABLED,
                    passwordField = UIElementState.ENABLED,
                    pinField = UIElementState.ENABLED,
                    showEmailError = false,
                    showPasswordError = false,
                    showPINError = false,
                    signInButtonState = ButtonState.ENABLED,
                    skipForNowButtonState = RemovableButtonState.PRESENT,
                    cancelPairingButtonState = RemovableButtonState.ABSENT,
                    notify = AppTheme(0)
                ),
                clearBackStack = false,
                onEmailChanged = {},
                onPasswordChanged = {},
                onPINChanged = {},
                onBottomSheetClosed = {},
                onSignIn = {},
                onBack = {},
                onCancelPairing = {},
                onSkip = {}
            )
        }
    }
}
