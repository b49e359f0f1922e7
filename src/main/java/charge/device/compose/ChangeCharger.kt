/*
 * Passes the Tile a clickable modifier so a tap calls onChangeCharger, with 18 dp padding and
 * content taken from ChangeChargerSingletons.
 */
package charge.device.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.singletons.Tile as tile

@Composable
fun ChangeChargerTile(
    onChangeCharger: () -> Unit,
) {
    tile(
        Modifier
            .clickable { onChangeCharger() },
        PaddingValues(18.dp, 18.dp),
        content = ChangeChargerSingletons.chargerContent,
    )
}
