/*
 * Renders one routine as a clickable list tile. It has an optional charge progress ring at the
 * start, a middle column with the title, charge/time, schedule and optional preconditioning lines,
 * and a toggle switch at the end. Every value shown comes from the RoutineTileItem, and the
 * composable keeps no state of its own. Taps on the tile send the routine id to onRoutineSelected,
 * and the switch is given the same id with onToggleChanged.
 */
package rule.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.charge.state.asString
import app.routines.RoutinesViewModel
import app.routines.scheduleText
import app.ui.singletons.SwitchWithLoadingInList
import app.ui.singletons.Tile
import io.dalvevio.android.R
import java.util.Locale

@Composable
fun RoutineTile(routineTileInfo: RoutinesViewModel.RoutineTileItem, onToggleChanged: (String) -> Unit, onRoutineSelected: (String) -> Unit) {
    val item = routineTileInfo
    Tile(Modifier.fillMaxWidth().clickable(onClick = { onRoutineSelected(item.id) }), PaddingValues(18.dp, 18.dp)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // The ring is shown only when chargePercentageForIndicator is non-null. Without it,
            // the text column starts at the tile's leading edge.
            if (item.chargePercentageForIndicator != null) {
                // Progress ring with its label centred on top of it
                ConstraintLayout {
                    val (indicator, label) = createRefs()
                    // CircularProgressIndicator reads progress as a fraction where 1.0 is a full
                    // ring, so this value must already be scaled to 0..1. For example, 0.8 fills
                    // four fifths of the ring.
                    CircularProgressIndicator(
                        progress = item.chargePercentageForIndicator,
                        modifier = Modifier.size(50.dp).constrainAs(indicator) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                        },
                        color = MaterialTheme.colorScheme.primary,
                        trackColor = Color.LightGray
                    )
                    Text(
                        text = item.chargePercentageForText.asString(),
                        modifier = Modifier.constrainAs(label) {
                            start.linkTo(indicator.start)
                            end.linkTo(indicator.end)
                            top.linkTo(indicator.top)
                            bottom.linkTo(indicator.bottom)
                        },
                        color = Color.White,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // weight(1f) gives this column all the width left after the ring and the switch, which
            // keeps the switch at the end of the row.
            Column(modifier = Modifier.weight(1f).padding(start = 16.dp, end = 16.dp)) {
                // Locale.ROOT makes the uppercase title the same on every device locale, so
                // locale-specific casing rules never change it.
                val title = item.title.uppercase(Locale.ROOT)
                Text(text = title, color = MaterialTheme.colorScheme.primary, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.titleMedium)
                Text(text = item.chargePercentageAndTime.asString(), modifier = Modifier.padding(top = 12.dp), color = Color.White, style = MaterialTheme.typography.bodySmall)
                Row(modifier = Modifier.padding(top = 10.dp)) {
                    // A null contentDescription marks the icon as decorative, and
                    // Color.Unspecified keeps the drawable's own colours.
                    Icon(painter = painterResource(R.drawable.ic_calendar_white), contentDescription = null, tint = Color.Unspecified)
                    Text(text = scheduleText(item, LocalContext.current), modifier = Modifier.padding(start = 4.dp), color = Color.White, style = MaterialTheme.typography.bodySmall)
                }
                // The preconditioning row appears only when preconDuration is non-null. Because
                // the temperature sits inside this row, a temperature with no duration is never
                // shown.
                if (item.preconDuration != null) {
                    Row(modifier = Modifier.padding(top = 10.dp)) {
                        Icon(painter = painterResource(R.drawable.ic_thermometer), contentDescription = null, tint = Color.Unspecified)
                        Text(text = item.preconDuration.asString(), modifier = Modifier.padding(start = 4.dp), color = Color.White, style = MaterialTheme.typography.bodySmall)
                        if (item.preconTemperature != null) {
                            // The bullet prefix separates the temperature from the duration text
                            // on the same line.
                            Text(text = "\u2022 " + item.preconTemperature.asString(), modifier = Modifier.padding(start = 4.dp), color = Color.White, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
            // The switch receives the routine id so that onToggleChanged can tell which routine
            // was toggled.
            SwitchWithLoadingInList(item.switchState, item.id, onToggleChanged)
        }
    }
}
