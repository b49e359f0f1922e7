/*
 * Draws a full-width bordered warning card: an error icon beside a message, then an indented
 * call-to-action label below it. Tapping the card calls onCTA. The highlighted flag switches both
 * the border and the icon from the warning color to the alert color.
 */
package app.ui.singletons

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.charge.state.TextResource
import app.charge.state.asString as resolve
import app.ui.theme.AppColors
import androidx.compose.ui.graphics.Color
import io.dalvevio.android.R

@Composable
fun WarningPromptWithCta(
    message: TextResource,
    onCTA: () -> Unit,
    ctaString: TextResource,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    highlighted: Boolean = false,
) {
    // A single color drives both the border and the icon tint, so they always match.
    val iconColor = if (highlighted) AppColors.alertColor() else AppColors.warningColor()

    // The horizontal padding comes before clickable, so the tap target and ripple cover only the
    // area inside the 18dp side strips, not the strips themselves.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .border(
                    width = 1.5.dp,
                    color = iconColor,
                    shape = MaterialTheme.shapes.small,
                ).padding(horizontal = 18.dp)
                .clickable(onClick = { onCTA() }),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 18dp top spacer, together with the matching bottom spacer, mirrors the 18dp side
        // padding for even inner margins.
        Spacer(Modifier.height(18.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The icon's fixed 24dp width keeps the message's start position the same whatever the
            // drawable's intrinsic size.
            Icon(
                painter = painterResource(R.drawable.ic_error),
                contentDescription = null,
                modifier =
                    Modifier
                        .width(24.dp),
                tint = iconColor,
            )
            // The message is always white; only the border and the icon change color with
            // highlighted.
            Text(
                text = message.resolve(),
                modifier = Modifier.padding(start = 10.dp),
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Spacer(Modifier.height(10.dp))

        // The 38dp start inset places the CTA label under the message column rather than under the
        // icon.
        Row(
            modifier = Modifier.padding(start = 38.dp),
        ) {
            // The CTA uses the primary color and a title style to set it apart from the white body
            // text above.
            Text(
                text = ctaString.resolve(),
                modifier = Modifier.padding(end = 8.dp),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleSmall,
            )
        }
        Spacer(Modifier.height(18.dp))
    }
}
