/*
 * Draws one tariff as a clickable tile and passes the whole Tariff back on a tap.
 */
package electricity.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.electricity.tariff.Tariff
import app.ui.singletons.Tile

/** One tariff of a supplier's list: its name and details; tapping it selects the tariff. */
@Composable
fun TariffTile(tariff: Tariff, onTariffSelected: (Tariff) -> Unit, modifier: Modifier = Modifier) {
    // clickable is added to the caller's modifier on the tile itself, so its padding is part of
    // the tap area.
    Tile(
        modifier = modifier.clickable { onTariffSelected(tariff) },
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp),
    ) {
        Text(text = tariff.displayName, color = Color.White, style = MaterialTheme.typography.titleMedium)
        // When displayInfo is null, only the name line is drawn and no space is kept for the
        // details.
        tariff.displayInfo?.let {
            Text(text = it, color = Color.White, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
