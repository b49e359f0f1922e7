/*
 * Lays out one tariff row across the full width, with the duration text pinned to the top-left and
 * the amount text to the top-right, each inset 20dp from its edge.
 */
package electricity.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

@Composable
fun TariffRateRow(
    duration: String,
    amount: String,
) {
    // The 20dp vertical padding applies to the whole row, so both labels start 20dp below the
    // row's top and the row ends 20dp below the taller label.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp),
        content = {
            val (durationText, amountText) = createRefs()

            Text(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .constrainAs(durationText) {
                        // The label is anchored only to the parent's top and start and is not
                        // linked to the amount, so only the row bounds its width.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                text = duration,
                style = MaterialTheme.typography.labelLarge,
            )

            Text(
                modifier = Modifier
                    .padding(end = 20.dp)
                    .constrainAs(amountText) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    },
                text = amount,
                style = MaterialTheme.typography.labelLarge,
            )
        },
    )
}
