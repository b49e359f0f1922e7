/*
 * Draws a pill-shaped control button whose look and content follow a RemovableButtonState.
 * DISABLED dims the button to 40% opacity and turns off clicks. BUSY replaces the icon and label
 * with a loading animation and raises the minimum width from 60dp to 120dp, and animateContentSize
 * animates that change. Any other state shows the optional icon followed by the optional label.
 * The content padding also depends on whether a label is given.
 */
package app.home.compose

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.charge.state.TextResource
import app.charge.state.asString
import app.support.thenIf
import app.ui.singletons.LoadingAnimation
import app.ui.theme.ControlButtonBackground
import io.dalvevio.android.common.viewmodel.RemovableButtonState

@Composable
fun ControlButton(
    label: TextResource?,
    @DrawableRes iconRes: Int?,
    state: RemovableButtonState,
    onCta: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only DISABLED disables the button, so a BUSY button still passes taps to onCta.
    val isEnabled = state != RemovableButtonState.DISABLED
    // A busy button gets extra width so the loading animation fits
    val modifierWithBoundedWidth = modifier
        .widthIn(min = 60.dp)
        .heightIn(min = 50.dp)
        .border(1.dp, Color(0x33FFFFFF), shape = RoundedCornerShape(50.dp))
        .alpha(if (state == RemovableButtonState.DISABLED) 0.4f else 1f)
        .animateContentSize()
        .thenIf(state == RemovableButtonState.BUSY) { widthIn(min = 120.dp) }
    Button(
        onClick = onCta,
        modifier = modifierWithBoundedWidth,
        enabled = isEnabled,
        shape = RoundedCornerShape(50.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = ControlButtonBackground
        ),
        contentPadding = if (label == null) {
            // An icon-only button drops its horizontal padding, so with a 20dp icon its width
            // comes from the 60dp minimum instead.
            PaddingValues(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 8.dp)
        } else {
            ButtonDefaults.ContentPadding
        }
    ) {
        if (state != RemovableButtonState.BUSY) {
            if (iconRes != null) {
                // The icon is fixed at 20dp and tinted with onSurface, whatever colours the
                // drawable has.
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 0.dp)
                        .size(20.dp),
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
            // The label keeps its 6dp start padding even when no icon comes before it.
            label?.let {
                Text(
                    modifier = Modifier.padding(start = 6.dp),
                    text = label.asString(),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        } else {
            // In the busy state only the animation is shown, even if a label or icon is supplied.
            LoadingAnimation(color = MaterialTheme.colorScheme.onSurface)
        }
    }
}
