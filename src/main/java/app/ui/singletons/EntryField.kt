/*
 * Provides three form text fields built on the Material 3 OutlinedTextField, each followed by an
 * error message that animates in below it when isError is true and a label is given. The caller
 * owns the text: each field shows the passed value and reports edits through its callback, so the
 * caller must store the new string and pass it back, or typing has no effect. InputField is the
 * plain variant. InputFieldHighlighted also tracks focus locally to colour a 1dp border and
 * forwards each focus change to the caller. PasswordField keeps its own saveable show/hide flag,
 * which switches the masking on and off.
 */
package app.ui.singletons

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.charge.state.TextResource
import app.charge.state.asString
import app.ui.theme.AppColors
import app.ui.theme.textFieldColors
import app.ui.theme.textFieldHighlightedColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import io.dalvevio.android.R
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions

/**
 * Plain input field using the default field colours and a grey placeholder; with singleLine false
 * and the default maxLines of Int.MAX_VALUE, the field grows with its content unless the caller
 * passes a limit.
 */
@Composable
fun InputField(
    value: String,
    isError: Boolean,
    placeholder: TextResource,
    onValueChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: TextResource? = TextResource(R.string.full_screen_width_required_fields_label),
    maxLines: Int = Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // fillMaxWidth is appended after the caller's modifier, so the field always stretches across
    // its parent.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChanged,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        placeholder = { Text(placeholder.asString(), color = Color.Gray, style = MaterialTheme.typography.bodyLarge) },
        textStyle = MaterialTheme.typography.bodyLarge,
        isError = isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = false,
        maxLines = maxLines,
        colors = textFieldColors()
    )

    // Both conditions must hold, so passing label = null hides the message while isError still
    // gives the field its error styling.
    AnimatedVisibility(visible = isError && label != null) {
        Text(
            text = label.asString(),
            color = AppColors.errorTextColor(),
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Same contract as InputField, plus a focus border and a focus callback; onFocusChanged defaults
 * to a no-op, so callers may ignore it.
 */
@Composable
fun InputFieldHighlighted(
    value: String,
    isError: Boolean,
    placeholder: TextResource,
    onValueChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: TextResource? = TextResource(R.string.full_screen_width_required_fields_label),
    maxLines: Int = Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onFocusChanged: (Boolean) -> Unit = {}
) {
    // Held in plain remember rather than rememberSaveable, so after a configuration change it
    // starts as false until focus reports again.
    var isFocused by remember { mutableStateOf(false) }

    // The border is highlighted while the field has focus
    val borderColor =
        if (isFocused)
            // Focused gives the primary colour; unfocused gives onSurface at 20% alpha, a faint
            // outline.
            MaterialTheme.colorScheme.primary
        else
            MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)

    // The same shape is used by the border modifier and the field's own outline, so their rounded
    // corners line up.
    val shape = RoundedCornerShape(6.dp)

    OutlinedTextField(
        value = value,
        onValueChange = onValueChanged,
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged {
                // Local state is updated first so the border recomposes, then the caller is told;
                // both come from the same focus event.
                isFocused = it.isFocused
                onFocusChanged(it.isFocused)
            }
            .border(
                width = 1.dp,
                color = borderColor,
                shape = shape
            ),
        enabled = enabled,
        placeholder = { Text(placeholder.asString(), color = AppColors.hintTextColor(), style = MaterialTheme.typography.bodyLarge) },
        textStyle = MaterialTheme.typography.bodyLarge,
        isError = isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = false,
        maxLines = maxLines,
        shape = shape,
        colors = textFieldHighlightedColors()
    )

    AnimatedVisibility(visible = isError && label != null) {
        Text(
            text = label.asString(),
            color = AppColors.errorTextColor(),
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.bodySmall
        )
    }
}


/**
 * Unlike the other fields, enabled has no default, the placeholder text is fixed, and the keyboard
 * is set to the password type.
 */
@Composable
fun PasswordField(
    passwordValue: String,
    enabled: Boolean,
    isError: Boolean,
    onPasswordChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: TextResource? = TextResource(R.string.full_screen_width_required_fields_label),
) {
    // rememberSaveable keeps the show/hide choice across configuration changes; it starts false,
    // so the password is masked at first.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }

    OutlinedTextField(
        value = passwordValue,
        onValueChange = onPasswordChanged,
        modifier = modifier
            .padding(top = 8.dp)
            .fillMaxWidth(),
        enabled = enabled,
        placeholder = { Text(stringResource(R.string.hint_pwd), color = Color.Gray, style = MaterialTheme.typography.bodyLarge) },
        textStyle = MaterialTheme.typography.bodyLarge,
        isError = isError,
        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        singleLine = false,
        maxLines = 1,
        trailingIcon = {
            val image = if (passwordVisible)
                Icons.Filled.Visibility
            else Icons.Filled.VisibilityOff
            IconButton(onClick = { passwordVisible = !passwordVisible }) {
                // The icon shows the eye when the password is visible and the crossed-out eye when
                // it is masked; tapping flips the flag.
                Icon(image, null)
            }
        },
        shape = MaterialTheme.shapes.medium,
        colors = textFieldColors(),
    )

    // The message is fixed; the label only decides whether it is shown
    AnimatedVisibility(visible = isError && label != null) {
        // The message text is the same fixed string resource that the label parameter defaults to.
        Text(
            text = stringResource(R.string.full_screen_width_required_fields_label),
            color = AppColors.errorTextColor(),
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
