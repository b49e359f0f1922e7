/*
 * Renders a cabin preconditioning section from a preconditioning state: an on row when
 * showCabinPreconditioning is set, an add row when showAddCabinPreconditioning is set, and always
 * a duration and temperature line. The two flags are read independently, so both rows, one row or
 * neither can appear. Every tap target calls the same onPreconSelected callback. The outer column
 * only takes taps when enabled is true, while each row attaches its own click handler whatever
 * enabled is.
 */
package app.home.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.charge.Preconditioning as PreconditioningState
import app.charge.state.asString
import app.support.thenIf
import app.ui.theme.SecondaryTextColor
import io.dalvevio.android.R

@Composable
fun CabinPreconditioning(
    enabled: Boolean,
    preconditioning: PreconditioningState,
    onPreconSelected: () -> Unit
) {
    // The 8dp bottom padding is added only when the on row is shown.
    val cabinModifier = Modifier.fillMaxWidth().thenIf(preconditioning.showCabinPreconditioning) { padding(bottom = 8.dp) }
    // With enabled false, the column gets no click handler at all rather than a disabled one.
    Column(
        modifier = cabinModifier.thenIf(enabled) {
            clickable { onPreconSelected.invoke() }
        },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (preconditioning.showCabinPreconditioning) {
            Row(
                modifier = Modifier
                    .clickable {
                        onPreconSelected.invoke()
                    }
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(R.string.home_screen_cabin_preconditioning),
                    modifier = Modifier.weight(3f),
                    color = Color.White,
                    style = MaterialTheme.typography.bodyLarge
                )
                // The value text is always the fixed on string, not read from state. Weights of 3
                // and 1 split the row, so on a 400dp width the label gets 300dp and this text gets
                // 100dp, right-aligned.
                Text(
                    text = stringResource(R.string.on_vs_off_on),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            // A 2dp gap separates the on row from whatever follows it.
            Spacer(modifier = Modifier.height(2.dp))
        }
        if (preconditioning.showAddCabinPreconditioning) {
            Row(
                modifier = Modifier
                    .clickable { onPreconSelected.invoke() }
                    .align(Alignment.Start)
            ) {
                // The plus icon sits inside a 1dp rounded outline with 3dp of padding on every
                // side. It has no content description.
                Image(
                    painter = painterResource(id = R.drawable.ic_plus_2),
                    contentDescription = null,
                    modifier = Modifier
                        .border(1.dp, Color(0xFF00FFD6), RoundedCornerShape(50.dp))
                        .padding(start = 3.dp, top = 3.dp, end = 3.dp, bottom = 3.dp)
                )
                Text(
                    text = stringResource(R.string.ChargingScreen_CabinPreconditioning_Add),
                    modifier = Modifier.padding(start = 8.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
        // This line is shown in every case, even when neither row is, and is aligned to the start
        // edge.
        Text(
            text = preconditioning.durationAndTemp.asString(),
            modifier = Modifier.align(Alignment.Start),
            color = SecondaryTextColor,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
