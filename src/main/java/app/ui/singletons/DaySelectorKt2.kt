/*
 * Renders a day-of-week picker built from Material FilterChips. The top row has two group chips
 * that toggle the whole weekdays or weekend set, and the second row has seven chips that each
 * toggle a single DayOfWeek. The composable keeps no state of its own: every chip reads the days
 * passed in and, on click, hands a newly built set to onDaysChanged without touching days. The
 * caller must store that set and pass it back as days, since the selection, the colors and the
 * next click's result all come from the days of the latest composition.
 */
package app.ui.singletons

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.time.weekdays
import app.time.weekend
import io.dalvevio.android.R
import io.dalvevio.android.util.time.DayOfWeek

/**
 * FilterChip in this Material library is marked ExperimentalMaterialApi, so the opt-in is needed
 * for the calls below to compile.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DaySelectorM2(
    days: Set<DayOfWeek>,
    onDaysChanged: (Set<DayOfWeek>) -> Unit,
    modifier: Modifier = Modifier
) {
    // True only when every member of weekdays is in days; extra days do not matter, and an empty
    // weekdays set would also make it true. It is recomputed on each composition, so it stays in
    // step with days.
    val isAllWeekdaysSelected = days.containsAll(weekdays)
    // Same rule for weekend; both flags can be true at once, for example when days holds every
    // member of both sets.
    val isAllWeekendSelected = days.containsAll(weekend)

    Column(modifier = modifier) {
        // Chips: Weekdays, Weekends
        Row {
            // The Weekdays chip toggles the group as a whole rather than day by day.
            FilterChip(
                onClick = {
                    if (isAllWeekdaysSelected) {
                        // Deselecting keeps only the days that are also in weekend, so every day
                        // outside weekend is dropped, not just the weekdays. Example: if days is
                        // all of weekdays plus one member of weekend, the result holds just that
                        // one weekend day.
                        onDaysChanged(days.intersect(weekend))
                    } else {
                        // Selecting adds all of weekdays to whatever is already chosen; days
                        // already present appear once, since the result is a Set.
                        onDaysChanged(days.union(weekdays))
                    }
                },
                selected = isAllWeekdaysSelected,
                colors = ChipDefaults.filterChipColors(
                    selectedBackgroundColor = MaterialTheme.colors.primary
                ),
                modifier = Modifier.padding(start = 12.dp)
            ) {
                // Selected chips draw the label in onBackground over the primary background set
                // above; unselected ones use onPrimary.
                Text(
                    text = stringResource(R.string.btn_weekdays),
                    color = if (isAllWeekdaysSelected) {
                        MaterialTheme.colors.onBackground
                    } else {
                        MaterialTheme.colors.onPrimary
                    }
                )
            }
            // Mirror of the Weekdays chip, with the roles of weekdays and weekend swapped.
            FilterChip(
                onClick = {
                    if (isAllWeekendSelected) {
                        // Keeps only the days in weekdays, so all of weekend, and any day outside
                        // weekdays, is cleared.
                        onDaysChanged(days.intersect(weekdays))
                    } else {
                        // Adds all of weekend while leaving the current selection intact.
                        onDaysChanged(days.union(weekend))
                    }
                },
                selected = isAllWeekendSelected,
                colors = ChipDefaults.filterChipColors(
                    selectedBackgroundColor = MaterialTheme.colors.primary
                ),
                modifier = Modifier.padding(start = 8.dp)
            ) {
                Text(
                    text = stringResource(R.string.btn_weekends),
                    color = if (isAllWeekendSelected) {
                        MaterialTheme.colors.onBackground
                    } else {
                        MaterialTheme.colors.onPrimary
                    }
                )
            }
        }

        // Row: Mon, Tue, Wed, Thu, Fri, Sat, Sun
        Row {
            // Each single-day chip follows the same pattern: selected and the label color both
            // test days.contains for that day, and the click removes the day if present or adds it
            // if absent.
            FilterChip(
                onClick = {
                    if (days.contains(DayOfWeek.MONDAY)) {
                        // subtract builds a new set, so the caller receives a fresh Set rather
                        // than days with one item gone.
                        onDaysChanged(days.subtract(setOf(DayOfWeek.MONDAY)))
                    } else {
                        // union with a one-element set adds just this day; the group flags above
                        // then recompute, so adding the last missing member of a group also lights
                        // that group's chip.
                        onDaysChanged(days.union(setOf(DayOfWeek.MONDAY)))
                    }
                },
                selected = days.contains(DayOfWeek.MONDAY),
                modifier = Modifier.padding(start = 4.dp),
                colors = ChipDefaults.filterChipColors(
                    selectedBackgroundColor = MaterialTheme.colors.primary
                )
            ) {
                // The label color flips with selection, as in the group chips.
                Text(
                    text = stringResource(R.string.btn_monday_short),
                    color = if (days.contains(DayOfWeek.MONDAY)) {
                        MaterialTheme.colors.onBackground
                    } else {
                        MaterialTheme.colors.onPrimary
                    },
                    style = MaterialTheme.typography.caption
                )
            }
            // Only the first chip of each row carries start padding; the remaining chips sit
            // directly after the one before.
            FilterChip(
                onClick = {
                    if (days.contains(DayOfWeek.TUESDAY)) {
                        onDaysChanged(days.subtract(setOf(DayOfWeek.TUESDAY)))
                    } else {
                        onDaysChanged(days.union(setOf(DayOfWeek.TUESDAY)))
                    }
                },
                selected = days.contains(DayOfWeek.TUESDAY),
                colors = ChipDefaults.filterChipColors(
                    selectedBackgroundColor = MaterialTheme.colors.primary
                )
            ) {
                Text(
                    text = stringResource(R.string.btn_tuesday_short),
                    color = if (days.contains(DayOfWeek.TUESDAY)) {
                        MaterialTheme.colors.onBackground
                    } else {
                        MaterialTheme.colors.onPrimary
                    }
                )
            }
            FilterChip(
                onClick = {
                    if (days.contains(DayOfWeek.WEDNESDAY)) {
                        onDaysChanged(days.subtract(setOf(DayOfWeek.WEDNESDAY)))
                    } else {
                        onDaysChanged(days.union(setOf(DayOfWeek.WEDNESDAY)))
                    }
                },
                selected = days.contains(DayOfWeek.WEDNESDAY),
                colors = ChipDefaults.filterChipColors(
                    selectedBackgroundColor = MaterialTheme.colors.primary
                )
            ) {
                Text(
                    text = stringResource(R.string.btn_wednesday_short),
                    color = if (days.contains(DayOfWeek.WEDNESDAY)) {
                        MaterialTheme.colors.onBackground
                    } else {
                        MaterialTheme.colors.onPrimary
                    }
                )
            }
            FilterChip(
                onClick = {
                    if (days.contains(DayOfWeek.THURSDAY)) {
                        // If THURSDAY is a member of weekdays, removing it here turns the Weekdays
                        // chip off on the next composition, since containsAll then fails.
                        onDaysChanged(days.subtract(setOf(DayOfWeek.THURSDAY)))
                    } else {
                        onDaysChanged(days.union(setOf(DayOfWeek.THURSDAY)))
                    }
                },
                selected = days.contains(DayOfWeek.THURSDAY),
                colors = ChipDefaults.filterChipColors(
                    selectedBackgroundColor = MaterialTheme.colors.primary
                )
            ) {
                Text(
                    text = stringResource(R.string.btn_thursday_short),
                    color = if (days.contains(DayOfWeek.THURSDAY)) {
                        MaterialTheme.colors.onBackground
                    } else {
                        MaterialTheme.colors.onPrimary
                    }
                )
            }
            FilterChip(
                onClick = {
                    if (days.contains(DayOfWeek.FRIDAY)) {
                        onDaysChanged(days.subtract(setOf(DayOfWeek.FRIDAY)))
                    } else {
                        onDaysChanged(days.union(setOf(DayOfWeek.FRIDAY)))
                    }
                },
                selected = days.contains(DayOfWeek.FRIDAY),
                colors = ChipDefaults.filterChipColors(
                    selectedBackgroundColor = MaterialTheme.colors.primary
                )
            ) {
                Text(
                    text = stringResource(R.string.btn_friday_short),
                    color = if (days.contains(DayOfWeek.FRIDAY)) {
                        MaterialTheme.colors.onBackground
                    } else {
                        MaterialTheme.colors.onPrimary
                    }
                )
            }
            FilterChip(
                onClick = {
                    if (days.contains(DayOfWeek.SATURDAY)) {
                        onDaysChanged(days.subtract(setOf(DayOfWeek.SATURDAY)))
                    } else {
                        // If SATURDAY belongs to weekend and the rest of weekend is already
                        // chosen, this single add turns the Weekends chip on too.
                        onDaysChanged(days.union(setOf(DayOfWeek.SATURDAY)))
                    }
                },
                selected = days.contains(DayOfWeek.SATURDAY),
                colors = ChipDefaults.filterChipColors(
                    selectedBackgroundColor = MaterialTheme.colors.primary
                )
            ) {
                Text(
                    text = stringResource(R.string.btn_saturday_short),
                    color = if (days.contains(DayOfWeek.SATURDAY)) {
                        MaterialTheme.colors.onBackground
                    } else {
                        MaterialTheme.colors.onPrimary
                    }
                )
            }
            FilterChip(
                onClick = {
                    if (days.contains(DayOfWeek.SUNDAY)) {
                        onDaysChanged(days.subtract(setOf(DayOfWeek.SUNDAY)))
                    } else {
                        // Clicks read days as captured in the last composition. Two clicks before
                        // the caller passes a new days back would both start from the same set, so
                        // the second result replaces the first.
                        onDaysChanged(days.union(setOf(DayOfWeek.SUNDAY)))
                    }
                },
                selected = days.contains(DayOfWeek.SUNDAY),
                colors = ChipDefaults.filterChipColors(
                    selectedBackgroundColor = MaterialTheme.colors.primary
                )
            ) {
                // Last chip of the row; the Row neither wraps nor scrolls, so all seven labels
                // share its width.
                Text(
                    text = stringResource(R.string.btn_sunday_short),
                    color = if (days.contains(DayOfWeek.SUNDAY)) {
                        MaterialTheme.colors.onBackground
                    } else {
                        MaterialTheme.colors.onPrimary
                    }
                )
            }
        }
    }
}
