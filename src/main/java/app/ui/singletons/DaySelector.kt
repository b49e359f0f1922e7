/*
 * Shows a horizontally scrollable row of seven day-of-week toggle chips, Monday through Sunday,
 * inside a Tile that gets a rounded border only when bordered is true. The selection is not held
 * here. Each chip reads the caller's days set to choose its look. On click it passes a new set,
 * with its own day added or removed, to onDaysChanged. The caller must feed that set back in as
 * days for any chip to change.
 */
package app.ui.singletons

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.support.thenIf
import app.ui.theme.chipBorder
import io.dalvevio.android.R
import io.dalvevio.android.util.time.DayOfWeek

/**
 * A chip counts as selected when days contains its day, and a click toggles only that day. For
 * example, with days = {MONDAY}, clicking the Tuesday chip sends {MONDAY, TUESDAY}, and clicking
 * the Monday chip sends an empty set. The set passed in is not changed; a new set is built each
 * time.
 */
@Composable
fun DayFilterChip(
    day: DayOfWeek,
    @StringRes labelRes: Int,
    days: Set<DayOfWeek>,
    onDaysChanged: (Set<DayOfWeek>) -> Unit,
) {
    // Padding comes after the fixed width, so the 2dp gap falls inside the 47dp. When selected,
    // the chip has a primary container, onPrimary text and a primary border. When not selected,
    // the text is primary on the default container.
    FilterChip(
        modifier = Modifier.width(47.dp).padding(2.dp),
        colors = FilterChipDefaults.filterChipColors(selectedContainerColor = MaterialTheme.colorScheme.primary),
        shape = RoundedCornerShape(16.dp),
        selected = days.contains(day),
        onClick = {
            onDaysChanged(
                if (days.contains(day)) days subtract setOf(day)
                else days union setOf(day)
            )
        },
        label = {
            Text(
                text = stringResource(labelRes),
                modifier = Modifier.fillMaxWidth(),
                color = if (days.contains(day)) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        },
        border = FilterChipDefaults.filterChipBorder(
            enabled = true,
            selected = days.contains(day),
            borderColor = MaterialTheme.colorScheme.primary,
        ),
    )
}

@Suppress("LongMethod")
@Composable
fun DaySelector(
    bordered: Boolean,
    days: Set<DayOfWeek>,
    onDaysChanged: (Set<DayOfWeek>) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        Tile(
            // The border is only drawn when the selector is bordered
            Modifier.thenIf(bordered) {
                border(
                    border = BorderStroke(1.dp, chipBorder),
                    shape = RoundedCornerShape(10.dp)
                )
            },
            PaddingValues(vertical = 16.dp),
        ) {
            Column {
                // Seven 47dp chips need 329dp in all, and the remembered scroll state lets the row
                // scroll sideways when it is narrower than that.
                Row(
                    modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // The call order sets the display order, with Monday first. Every chip shares
                    // the same days set and callback, so each click reports the whole updated set.
                    DayFilterChip(DayOfWeek.MONDAY, R.string.btn_monday_short, days, onDaysChanged)
                    DayFilterChip(DayOfWeek.TUESDAY, R.string.btn_tuesday_short, days, onDaysChanged)
                    DayFilterChip(DayOfWeek.WEDNESDAY, R.string.btn_wednesday_short, days, onDaysChanged)
                    DayFilterChip(DayOfWeek.THURSDAY, R.string.btn_thursday_short, days, onDaysChanged)
                    DayFilterChip(DayOfWeek.FRIDAY, R.string.btn_friday_short, days, onDaysChanged)
                    DayFilterChip(DayOfWeek.SATURDAY, R.string.btn_saturday_short, days, onDaysChanged)
                    DayFilterChip(DayOfWeek.SUNDAY, R.string.btn_sunday_short, days, onDaysChanged)
                }
            }
        }
    }
}
