/*
 * Renders one selectable car model as a Tile built from a CarItem, and a tap on it passes that
 * same item back through the caller's callback. CarModelTile stacks an optional nickname, the
 * description and the time period, then a block of three stat rows. Each stat row is drawn by
 * CarModelTileStat as an icon, an optional label and a value string. Only the description's look
 * depends on the item's deEmphasizeDescriptionAndTime flag; every other line has a fixed style.
 */
package app.allowaccess

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.charge.state.asString
import app.car.state.CarItem
import app.support.thenIf
import app.ui.singletons.Tile
import app.ui.theme.MutedGrey
import io.dalvevio.android.R

/**
 * Displays a single car model the user can select.
 * Shows nickname, description, time period, battery size,
 * max range, and max AC charging power.
 */

@Composable
fun CarModelTile(
    state: CarItem,
    onCarModelSelected: (CarItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The click handler is chained after the caller's modifier, so the caller's modifiers still
    // apply and the whole tile becomes the tap target.
    Tile(
        modifier.clickable { onCarModelSelected(state) },
        PaddingValues(vertical = 20.dp, horizontal = 18.dp),
        Alignment.Start,
    ) {
        Column(modifier = Modifier) {
            val nickname = state.nickname
            // When the nickname is null, nothing takes its place, and the description becomes the
            // first line of the tile.
            if (nickname != null) {
                Text(
                    text = nickname,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // When deEmphasizeDescriptionAndTime is set, the description uses MutedGrey and
            // bodySmall, matching the time period below. Otherwise it uses onSurface and
            // bodyMedium, like the nickname.
            Text(
                text = state.description,
                modifier = Modifier.thenIf(state.deEmphasizeDescriptionAndTime) {
                    padding(top = 5.dp)
                },
                color = if (state.deEmphasizeDescriptionAndTime) MutedGrey else MaterialTheme.colorScheme.onSurface,
                style = if (state.deEmphasizeDescriptionAndTime) MaterialTheme.typography.bodySmall
                    else MaterialTheme.typography.bodyMedium,
            )
            // The time period is always muted bodySmall with a 5dp top gap, whatever the flag
            // says.
            Text(
                text = state.timePeriod.asString(),
                modifier = Modifier.padding(top = 5.dp),
                color = MutedGrey,
                style = MaterialTheme.typography.bodySmall,
            )

            // The 16dp top padding separates the stats from the text above. The 10dp spacers
            // between rows keep the three stats evenly spaced.
            Column(modifier = Modifier.padding(top = 16.dp)) {
                CarModelTileStat(
                    icon = R.drawable.battery_100_1,
                    label = stringResource(R.string.car_model_tile_battery),
                    text = state.batterySizeKWh.asString(),
                )
                Spacer(modifier = Modifier.height(10.dp))
                CarModelTileStat(
                    icon = R.drawable.topleft_down_to_bottomright_up,
                    label = stringResource(R.string.car_model_tile_max_range),
                    text = state.maxRange.asString(),
                )
                Spacer(modifier = Modifier.height(10.dp))
                CarModelTileStat(
                    icon = R.drawable.powerplug_1,
                    label = stringResource(R.string.car_model_tile_max_ac_charging),
                    text = state.maxChargingPowerkW.asString(),
                )
            }
        }
    }
}

/**
 * Draws one icon, label and value row. The label defaults to null, so a caller can show the icon
 * and value alone.
 */
@Composable
fun CarModelTileStat(
    icon: Int,
    label: String? = null,
    text: String,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The size is set before the end padding, so the padding sits inside the 25dp box. That
        // leaves the drawable 25 minus 9, or 16dp, of width, plus a 9dp gap before the text. The
        // contentDescription is null because the text beside the icon carries the meaning.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(25.dp).padding(end = 9.dp),
            tint = MaterialTheme.colorScheme.onSurface,
        )
        if (label != null) {
            // In a Row, weighted children are measured after unweighted ones. With fill = false,
            // the label takes at most the width left over after the icon and the value, without
            // stretching, so a long label is squeezed instead of pushing the value out.
            Text(
                text = label,
                modifier = Modifier.weight(1f, fill = false).padding(end = 4.dp),
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Text(
            text = text,
            modifier = Modifier.padding(end = 20.dp),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
