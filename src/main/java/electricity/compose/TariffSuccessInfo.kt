/*
 * Renders a centred summary of a tariff from a WelmeRelSummaryState: an optional tariff name, the
 * supplier, a divider, then one or two rate lines. Each rate line shows an uppercased title above
 * a bold value followed by its per-kWh unit text, and the second line appears only when its title
 * is non-null.
 */
package electricity.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.dalvevio.android.R
import welmerel.WelmeRelSummaryState
import app.ui.singletons.GlitzyDivider
import app.charge.state.asString

@Composable
fun TariffSuccessInfo(
    state: WelmeRelSummaryState,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(20.dp))

        // When tariffName is null, the name and the 6dp gap below it are both skipped, so the
        // supplier follows the 20dp top spacer directly.
        state.tariffName?.let {
            Text(
                text = it,
                style = MaterialTheme.typography.bodyMedium,
                color = Color.Unspecified,
            )

            Spacer(modifier = Modifier.height(6.dp))
        }

        // The prefix resource is joined to the supplier with no separator, so any space between
        // them has to come from the resource text.
        Text(
            text = stringResource(R.string.by_prefix) + state.supplier,
            style = MaterialTheme.typography.bodyMedium,
            color = Color.Unspecified,
        )

        Spacer(modifier = Modifier.height(16.dp))

        GlitzyDivider()

        Spacer(modifier = Modifier.height(16.dp))

        // The result of asString() is uppercased, so the title always shows in capitals whatever
        // case its source has.
        Text(
            text = state.tariffFirstLineTitleString.asString().uppercase(),
            style = MaterialTheme.typography.labelMedium,
            color = Color.Unspecified,
        )

        Spacer(modifier = Modifier.height(6.dp))

        Row {
            // The 4dp end padding keeps the bold value apart from the unit text that follows it in
            // the same row.
            Text(
                modifier = Modifier.padding(end = 4.dp),
                text = state.tariffFirstLineValue,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Black),
                color = Color.Unspecified,
            )

            Text(
                text = state.tariffFirstLineCurrencyUnitPerKwhString.asString(),
                style = MaterialTheme.typography.bodyMedium,
                color = Color.Unspecified,
            )
        }

        // Only the title decides whether the second rate line appears. The second value and its
        // unit are read only inside this block, and the 12dp gap above it is also skipped when the
        // title is null.
        state.tariffSecondLineTitleString?.let {
            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = it.asString().uppercase(),
                style = MaterialTheme.typography.labelMedium,
                color = Color.Unspecified,
            )

            Spacer(modifier = Modifier.height(6.dp))

            Row {
                Text(
                    modifier = Modifier.padding(end = 4.dp),
                    text = state.tariffSecondLineValue,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Black),
                    color = Color.Unspecified,
                )

                Text(
                    text = state.tariffSecondLineCurrencyUnitPerKwhString.asString(),
                    style = MaterialTheme.typography.bodyMedium,
                    color = Color.Unspecified,
                )
            }
        }
    }
}
