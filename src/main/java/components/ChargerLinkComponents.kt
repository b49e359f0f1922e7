/*
 * Gives the charger-link screen its own names for shared pieces: the screen state, showing and
 * hiding the bottom sheet, the primary stateful button, the highlighted input field, the loading
 * indicator and a confirmation body. Most wrappers pass their parameters straight through and only
 * rename them where the shared composable's names differ, so a change to a shared composable
 * changes this screen too. ConfirmationDialog is the one wrapper that lays out content of its own.
 */
package components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.charge.state.TextResource
import app.charge.state.asString
import app.ui.singletons.InputFieldHighlighted
import app.ui.singletons.PrimaryStatefulButton
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.getScreenState
import io.dalvevio.android.common.viewmodel.ButtonState

// The charger-link screen's building blocks, under the names that screen uses.

/** The screen's coroutine scope, its bottom sheet and its snackbar host. */
@Composable
fun LinkLoadingState() = getScreenState()

/** Shows the bottom sheet. */
@OptIn(ExperimentalMaterialApi::class)
suspend fun ModalBottomSheetState.open() = show()

/** Hides the bottom sheet. */
@OptIn(ExperimentalMaterialApi::class)
suspend fun ModalBottomSheetState.close() = hide()

/**
 * text is a string resource id and is handed on as buttonText, onButtonClick becomes onCta, and
 * buttonState is passed through unchanged.
 */
@Composable
fun AppButton(
    @StringRes text: Int,
    buttonState: ButtonState,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) = PrimaryStatefulButton(buttonText = text, state = buttonState, onCta = onButtonClick, modifier = modifier)

/**
 * Maps the outlined-field parameters onto InputFieldHighlighted. readOnly becomes enabled =
 * !readOnly, so a read-only field is also drawn as disabled. The one label serves as both
 * placeholder and label. isError is fixed at false, so this wrapper never shows an error state.
 * maxLines defaults to Int.MAX_VALUE, which means no line limit unless the caller sets one.
 */
@Composable
fun AppOutlinedTextField(
    value: String,
    readOnly: Boolean,
    label: TextResource,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onFocusChanged: (Boolean) -> Unit = {},
) = InputFieldHighlighted(
    value = value,
    isError = false,
    placeholder = label,
    onValueChanged = onValueChange,
    modifier = modifier,
    enabled = !readOnly,
    label = label,
    maxLines = maxLines,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    onFocusChanged = onFocusChanged,
)

/** Shown while a charger is being linked. */
@Composable
fun ChargeDeviceLinkLoadingIndicator(modifier: Modifier = Modifier) = ScreenLoadingIndicator(modifier)

/** A title, the caller's content, a confirming button and a cancel button, on the theme's surface (the sheet itself is M2's white). */
@Composable
fun ConfirmationDialog(
    title: TextResource,
    @StringRes positiveButtonTitle: Int,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit,
    containerContent: @Composable () -> Unit,
) = Surface { Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 20.dp)) {
    // The title is resolved from its TextResource at composition. The 12dp and 20dp spacers set
    // the gaps above and below the caller's content.
    Text(text = title.asString(), style = MaterialTheme.typography.titleLarge)
    Spacer(Modifier.height(12.dp))
    containerContent()
    Spacer(Modifier.height(20.dp))
    // The confirming button is always passed ButtonState.ENABLED, whatever state the caller is in.
    PrimaryStatefulButton(buttonText = positiveButtonTitle, state = ButtonState.ENABLED, onCta = onPositiveButtonClick)
    TextButton(onClick = onNegativeButtonClick, modifier = Modifier.fillMaxWidth()) {
        // The cancel label comes from the platform's own resources, android.R.string.cancel,
        // rather than from the app's strings.
        Text(text = stringResource(android.R.string.cancel))
    }
} }
