package app.ui.singletons

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.charge.state.TextResource
import app.charge.state.asString as composed
import app.ui.theme.AppColors
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.R

/**
 * Contains all the methods to create and provide the supported button types
 */

/**
 * Creates and provides a button for the possible given state and the possible given text resource.
 */

/**
 * Provides a dark button.
 *
 * @param buttonText text resource
 * @param onClick click action
 * @param modifier modifiers to apply
 * @param optionalIcon optional icon resource
 * @param buttonState state of the button
 * @param enabled whether the button can be clicked
 * @param textStyle text appearance
 * @param strokeColor color of the border stroke
 * @param textColor color of the text
 */
@Composable
fun DarkButton(
    buttonText: TextResource,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    optionalIcon: Int? = null,
    buttonState: ButtonState? = null,
    enabled: Boolean = true,
    textStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    strokeColor: Color = MaterialTheme.colorScheme.onBackground,
    textColor: Color = MaterialTheme.colorScheme.onBackground
) {
    // strokeColor only affects the border. The spinner and icon use contentColor (onBackground),
    // and the text uses textColor.
    val border = BorderStroke(1.dp, strokeColor)
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .heightIn(min = 50.dp)
            .fillMaxWidth(),
        enabled = enabled,
        border = border,
        shape = MaterialTheme.shapes.medium,
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = MaterialTheme.colorScheme.onBackground
        ),
    ) {
        // BUSY only swaps the content for a spinner; the button stays clickable unless enabled is
        // false, so onClick can still fire while loading.
        if (buttonState == ButtonState.BUSY) {
            LoadingAnimation(
                color = MaterialTheme.colorScheme.onBackground
            )
        } else {
            // size comes before padding, so the 24dp box keeps an 8dp end gap and the glyph gets
            // 16dp of width (24 − 8) by 24dp of height.
            if (optionalIcon != null) {
                Icon(
                    painter = painterResource(optionalIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .padding(end = 8.dp)
                )
            }
            Text(
                text = buttonText.composed(),
                style = textStyle,
                color = textColor,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Provides a dark button with a light border.
 *
 * @param optionalIcon optional icon
 * @param buttonText text resource
 * @param onClick click action
 * @param modifier modifiers to apply
 */
@Composable
fun DarkButtonWithLightBorder(
    optionalIcon: Int?,
    buttonText: TextResource,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // No buttonState is passed, so this variant never shows the spinner and is always enabled.
    DarkButton(
        onClick = onClick,
        modifier = modifier,
        buttonText = buttonText,
        optionalIcon = optionalIcon,
        textStyle = MaterialTheme.typography.headlineSmall,
        strokeColor = AppColors.lightGreyTextColor
    )
}

/**
 * Provides a primary button.
 *
 * @param text text resource
 * @param customText text shown instead of the text resource when set
 * @param onCta click action
 * @param modifier modifiers to apply
 * @param optionalIcon optional icon resource
 * @param textStyle text appearance
 */
@Composable
fun PrimaryButton(
    @StringRes text: Int = 0,
    message: String? = null,
    onCTA: () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes optionalIcon: Int? = null,
    textStyle: TextStyle = MaterialTheme.typography.bodyLarge
) {
    // The caller's modifier comes first, so full width and the 50dp minimum height are added after
    // it.
    Button(
        onClick = onCTA,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 50.dp),
        shape = MaterialTheme.shapes.medium
    ) {
        // Unlike DarkButton, no size is set, so the icon keeps its intrinsic size plus the 8dp gap
        // before the text.
        optionalIcon?.let {
            Icon(
                painter = painterResource(optionalIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
            )
        }
        // customText wins when set, and stringResource is then never called. Otherwise text must
        // be a real string id, because the default 0 is not a resource and the lookup would fail.
        val textToShow = message ?: stringResource(text)
        Text(
            text = textToShow,
            style = textStyle,
            color = AppColors.lightOnBackground,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Provides a primary negative button.
 *
 * @param modifier modifiers to apply
 * @param buttonText text resource
 * @param customText text shown instead of the text resource when set
 * @param onCta click action
 */
@Composable
fun PrimaryNegativeButton(
    modifier: Modifier = Modifier,
    @StringRes buttonText: Int = 0,
    message: String? = null,
    onCTA: () -> Unit
) {
    Button(
        onClick = onCTA,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 50.dp),
        shape = MaterialTheme.shapes.medium,
        colors = ButtonDefaults.buttonColors(
            containerColor = AppColors.boostModeColor
        )
    ) {
        // Same rule as PrimaryButton: pass customText or a real buttonText id, since the default 0
        // is not a resource.
        val textToShow = message ?: stringResource(buttonText)
        Text(
            text = textToShow,
            style = MaterialTheme.typography.bodyLarge,
            color = Color.White
        )
    }
}

/**
 * Provides a primary button that reflects the given state.
 *
 * @param buttonText text resource
 * @param state state of the button
 * @param onCta click action
 * @param modifier modifiers to apply
 * @param optionalIcon optional icon resource
 */
@Composable
fun PrimaryStatefulButton(
    @StringRes buttonText: Int? = null,
    state: ButtonState? = null,
    onCta: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    optionalIcon: Int? = null,
    // The same slots under the names the screens pass.
    text: Int? = null, resId: Int? = null, textID: Int? = null, primaryText: Int? = null,
    textRes: Int? = null, titleId: Int? = null, titleResId: Int? = null, titleTextId: Int? = null,
    buttonState: ButtonState? = null, status: ButtonState? = null, policies: ButtonState? = null,
    onClick: (() -> Unit)? = null, clickAction: (() -> Unit)? = null, onClicked: (() -> Unit)? = null,
    icon: Int? = null,
) {
    // With primaryText, resId names the icon (the Wi-Fi password screen); alone it names the text.
    val buttonText = buttonText ?: text ?: primaryText ?: resId ?: textID ?: textRes ?: titleId ?: titleResId
        ?: titleTextId ?: R.string.empty
    val state = state ?: buttonState ?: status ?: policies ?: ButtonState.ENABLED
    val onCta = onCta ?: onClick ?: clickAction ?: onClicked ?: {}
    val optionalIcon = optionalIcon ?: icon ?: resId?.takeIf { primaryText != null }
    // The minimum height here is 48dp, not the 50dp used by the other buttons.
    Button(
        enabled = state != ButtonState.DISABLED,
        onClick = onCta,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp),
        shape = MaterialTheme.shapes.medium
    ) {
        if (state == ButtonState.BUSY) {
            // onPrimary keeps the spinner visible against the filled primary container.
            LoadingAnimation(
                color = MaterialTheme.colorScheme.onPrimary
            )
        } else {
            optionalIcon?.let {
                Icon(
                    painter = painterResource(optionalIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.dp)
                )
            }
            Text(
                text = stringResource(buttonText),
                style = MaterialTheme.typography.bodyLarge,
                color = AppColors.lightOnBackground
            )
        }

    }
}
