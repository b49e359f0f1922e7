/*
 * Draws the sign-in form for linking a car account and reports every user action through
 * callbacks, keeping no form data of its own. SignInToCarScreen wraps everything in a modal bottom
 * sheet and a Scaffold. The Scaffold shows SignInToCarScreenContent only when the state is
 * SignInToCarLoaded, and a loading indicator for any other state. The sheet shows an error drawer
 * whenever the loaded state's notify is an ErrorMessage, offering retry or skip. The only local UI
 * state is the sheet state, the snackbar host state, the coroutine scope used to animate the
 * sheet, and the PIN visibility toggle.
 */
package app.allowaccess

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.car.edit.SignInToCarLoaded
import app.car.edit.SignInToCarState
import app.charge.state.ErrorMessage
import app.charge.state.TextResource
import app.ui.singletons.StandardSnackbarHost as AppSnackbarHost
import app.ui.singletons.InputField as EntryField
import app.ui.singletons.LoadingIndicator
import app.ui.singletons.PasswordField
import app.ui.singletons.TopBarWithBack as TopBar
import app.ui.singletons.drawablePainter
import app.ui.singletons.errorDrawer
import app.ui.singletons.handleBottomSheetOpenClose
import app.ui.singletons.PrimaryStatefulButton as primaryStatefulButton
import app.ui.singletons.backgroundBrush as screenBackground
import app.ui.theme.RequiredMarkerColor
import app.ui.theme.appTextFieldColors
import coil.compose.AsyncImage
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.RemovableButtonState
import io.dalvevio.android.common.viewmodel.UIElementState
import kotlinx.coroutines.launch

/**
 * Outer screen that switches between loading and form on the type of state and hosts the error
 * sheet. The sheet is driven by the same state object as the form, so a single state update can
 * both refresh the fields and raise the sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SignInToCarScreen(
    state: SignInToCarState,
    clearBackStack: Boolean,
    onBack: () -> Unit,
    onSignIn: () -> Unit,
    onSkip: () -> Unit,
    onCancelPairing: () -> Unit,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onPINChanged: (String) -> Unit,
    onBottomSheetClosed: () -> Unit
) {
    // Remembered so the same host instance survives recompositions of this screen.
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // The sheet starts hidden, and skipHalfExpanded makes show() go straight to full expansion
    // with no half-open stop.
    val modalSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Hands the sheet state and onBottomSheetClosed to handleBottomSheetOpenClose; this is the
    // only use of onBottomSheetClosed in this screen.
    handleBottomSheetOpenClose(modalSheetState, onBottomSheetClosed)
    ModalBottomSheetLayout(
        sheetContent = {
            val loadedState = state as? SignInToCarLoaded
            if (loadedState?.notify is ErrorMessage) {
                // Keyed on Unit, so the effect runs once each time this branch enters composition.
                // If the user hides the sheet while notify is still an ErrorMessage, it is not
                // shown again until notify leaves that type and returns to it.
                LaunchedEffect(Unit) { modalSheetState.show() }
                // In this message a missing brandName becomes an empty string, while the form
                // title falls back to the localized "other" brand text.
                errorDrawer(
                    titleText = stringResource(id = R.string.car_sign_screen_error_title),
                    contentText = TextResource(
                        R.string.car_sign_screen_error_message,
                        loadedState.brandName ?: ""
                    ),
                    primaryActionText = R.string.action_try_again,
                    secondaryActionText = R.string.select_car_screen_continue_without_pairing,
                    onPrimaryActionClick = {
                        scope.launch {
                            // hide() suspends until the close animation ends, so onSignIn runs
                            // only after the sheet is fully closed.
                            modalSheetState.hide()
                            onSignIn()
                        }
                    },
                    onSecondaryActionClick = {
                        scope.launch {
                            // Same order as retry: onSkip is called only after the hide animation
                            // completes.
                            modalSheetState.hide()
                            onSkip()
                        }
                    },
                    onCloseClick = { scope.launch { modalSheetState.hide() } }
                )
            }
        },
        sheetState = modalSheetState,
        scrimColor = androidx.compose.material.MaterialTheme.colors.surface.copy(alpha = 0.5f)
    ) {
        // Back closes the sheet while it is shown
        BackHandler(enabled = modalSheetState.isVisible) {
            // hide() suspends, so it runs in the remembered scope; while the sheet is visible,
            // back presses only close it and onBack is not reached.
            scope.launch { modalSheetState.hide() }
        }
        // Paints the shared background brush over the full screen behind the Scaffold.
        Box(modifier = Modifier.fillMaxSize().background(screenBackground)) {
            Scaffold(
                topBar = { TopBar(TextResource(R.string.pair_ev_screen_title), onBack) },
                snackbarHost = { AppSnackbarHost(snackbarHostState) }
            ) { paddingValues ->
                if (state is SignInToCarLoaded) {
                    // The Scaffold's padding is applied so the form starts below the top bar.
                    SignInToCarScreenContent(
                        modifier = Modifier.padding(paddingValues),
                        state = state,
                        onSkip = onSkip,
                        onCancelPairing = onCancelPairing,
                        onSignIn = onSignIn,
                        onEmailChanged = onEmailChanged,
                        onPasswordChanged = onPasswordChanged,
                        onPINChanged = onPINChanged
                    )
                } else {
                    // Shown for every state that is not SignInToCarLoaded.
                    LoadingIndicator(Modifier.padding(paddingValues))
                }
            }
        }
    }
}

/**
 * Lays out, from top to bottom: the brand logo, the title, the required-fields legend, a scrolling
 * column of fields that takes the leftover height, and then the sign-in button with the optional
 * skip and cancel links pinned below it.
 */
@Composable
fun SignInToCarScreenContent(
    modifier: Modifier,
    state: SignInToCarLoaded,
    onSkip: () -> Unit,
    onCancelPairing: () -> Unit,
    onSignIn: () -> Unit,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onPINChanged: (String) -> Unit
) {
    Column(
        modifier = modifier.fillMaxSize().padding(top = 30.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Loads the logo from logoUrl and shows the bundled car logo drawable until it loads; the
        // null description marks it as decorative.
        AsyncImage(
            model = state.logoUrl,
            contentDescription = null,
            modifier = Modifier.size(60.dp).clip(CircleShape).background(Color.White).padding(8.dp),
            placeholder = drawablePainter(R.drawable.ic_car_logo_tesla)
        )
        // A null brandName falls back to the localized "other" brand text, which is then formatted
        // into the title string.
        val brandName = state.brandName ?: stringResource(id = R.string.car_brand_other)
        Text(
            stringResource(id = R.string.car_sign_screen_title, brandName),
            modifier = Modifier.padding(top = 16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )
        // Legend that explains the red asterisk used on each field label below.
        Row(Modifier.padding(top = 12.dp), horizontalArrangement = Arrangement.Center) {
            Text(
                "* ",
                color = RequiredMarkerColor,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                stringResource(id = R.string.full_screen_width_required_fields_label),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // weight(1f) gives this column all the height left over after the fixed parts, so the
        // buttons stay visible. verticalScroll comes after padding, so the padding stays outside
        // the scrolling area and the fields scroll when they do not fit.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(start = 16.dp, top = 20.dp, end = 16.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start
        ) {
            // Each field reads a three-way UIElementState: ABSENT removes both the label and the
            // input, ENABLED makes it editable, and any other value shows it disabled. For
            // example, emailField set to something other than ENABLED or ABSENT shows the filled
            // email greyed out.
            if (state.emailField != UIElementState.ABSENT) {
                Row {
                    Text(
                        text = stringResource(id = R.string.car_sign_screen_email_label),
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        text = " *",
                        color = RequiredMarkerColor,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
                // Arguments are passed by position (value, error flag, hint, change callback,
                // modifier, enabled), so they must match the order in which InputField declares
                // its parameters.
                EntryField(
                    state.email,
                    state.showEmailError,
                    TextResource(R.string.hint_email),
                    onEmailChanged,
                    Modifier.padding(top = 8.dp),
                    state.emailField == UIElementState.ENABLED
                )
            }
            if (state.passwordField != UIElementState.ABSENT) {
                Row(Modifier.padding(top = 20.dp)) {
                    Text(
                        text = stringResource(id = R.string.full_screen_width_password_label),
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        text = " *",
                        color = RequiredMarkerColor,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
                // Here the enabled flag comes before the error flag, which is the reverse of
                // EntryField's order, so check PasswordField's declaration before you reorder
                // anything.
                PasswordField(
                    state.password,
                    state.passwordField == UIElementState.ENABLED,
                    state.showPasswordError,
                    onPasswordChanged,
                )
            }

            if (state.pinField != UIElementState.ABSENT) {
                Row(Modifier.padding(top = 20.dp)) {
                    Text(
                        text = stringResource(id = R.string.car_sign_screen_pin_label),
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        text = " *",
                        color = RequiredMarkerColor,
                        style = MaterialTheme.typography.titleSmall
                    )
                }

                // Despite its name, this flag controls only the PIN field. rememberSaveable keeps
                // it across configuration changes, but it lives inside this branch, so it resets
                // to hidden if pinField becomes ABSENT and later comes back.
                var passwordVisible by rememberSaveable { mutableStateOf(false) }
                val pinHint = stringResource(id = R.string.hint_pin_code)
                // The field always shows state.pin and forwards each edit to onPINChanged, so
                // typed text appears only after the caller updates the state. The digits are
                // masked unless the toggle is on.
                OutlinedTextField(
                    value = state.pin,
                    onValueChange = onPINChanged,
                    modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
                    enabled = state.pinField == UIElementState.ENABLED,
                    textStyle = MaterialTheme.typography.bodyLarge,
                    placeholder = { Text(pinHint) },
                    trailingIcon = {
                        val icon = if (passwordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff
                        IconButton(onClick = { passwordVisible = !passwordVisible }) {
                            // The icon reflects the current state: Visibility while the PIN is
                            // shown, VisibilityOff while it is masked.
                            Icon(imageVector = icon, contentDescription = null)
                        }
                    },
                    isError = state.showPINError,
                    visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    maxLines = 1,
                    shape = MaterialTheme.shapes.medium,
                    colors = appTextFieldColors()
                )
                // Besides the red outline from isError, the PIN error text animates in and out as
                // showPINError changes.
                AnimatedVisibility(visible = state.showPINError) {
                    Text(
                        text = stringResource(id = R.string.car_sign_screen_pin_error),
                        color = MaterialTheme.colorScheme.error
                    )
                }
            }
        }

        // The sign-in button is always present; its appearance and behaviour come from
        // signInButtonState, and the same onSignIn is also used by the sheet's retry action.
        primaryStatefulButton(
            R.string.auth_btn_sign_in,
            state.signInButtonState,
            onSignIn,
            Modifier.padding(start = 16.dp, top = 25.dp, end = 16.dp, bottom = 21.dp)
        )
        // Every value of skipForNowButtonState other than ABSENT shows the same clickable link.
        // The click handler is not gated by the state, so a tap always calls onSkip.
        if (state.skipForNowButtonState != RemovableButtonState.ABSENT) {
            Text(
                text = stringResource(id = R.string.select_car_screen_continue_without_pairing),
                modifier = Modifier.padding(bottom = 30.dp).clickable { onSkip() },
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelLarge
            )
        }
        // Handled the same way as the skip link, so both links can appear together, each with its
        // own 30dp bottom padding.
        if (state.cancelPairingButtonState != RemovableButtonState.ABSENT) {
            Text(
                stringResource(id = R.string.action_cancel_camelcase),
                modifier = Modifier.padding(bottom = 30.dp).clickable { onCancelPairing() },
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}
