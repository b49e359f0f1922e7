/*
 * Wraps the Material3 TimePicker in the app's colors. The caller owns the TimePickerState, so it
 * reads and resets the chosen time.
 */
package app.ui.singletons

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTimePicker(
    state: TimePickerState,
    modifier: Modifier = Modifier
) {
    // The selected time and period use the primary color as background with pickerColor as
    // content, so they look inverted against unselected pickerColor backgrounds. Colors left unset
    // fall back to TimePickerDefaults.
    val colors = TimePickerDefaults.colors(
        clockDialColor = AppColors.pickerColor(),
        timeSelectorSelectedContainerColor = MaterialTheme.colorScheme.primary,
        timeSelectorSelectedContentColor = AppColors.pickerColor(),
        timeSelectorUnselectedContainerColor = AppColors.pickerColor(),
        periodSelectorSelectedContainerColor = MaterialTheme.colorScheme.primary,
        periodSelectorSelectedContentColor = AppColors.pickerColor(),
        periodSelectorUnselectedContainerColor = AppColors.pickerColor()
    )
    TimePicker(
        state = state,
        modifier = modifier,
        colors = colors
    )
}
