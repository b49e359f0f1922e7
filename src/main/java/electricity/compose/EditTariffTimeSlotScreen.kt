/*
 * Lays out the time-slot editor from one Loaded state snapshot and hands every edit back through
 * the callbacks. It holds no state of its own apart from the scroll position. Every field shows
 * the value from the state, so typed text appears only once the caller supplies an updated state.
 */
package electricity.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.ui.singletons.DaySelectorM2
import app.ui.theme.darkSurface
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.common.viewmodel.ScreenMode
import io.dalvevio.android.electricity.viewmodel.EditTariffTimeSlotViewModel
import io.dalvevio.android.util.time.DayOfWeek

/**
 * Adds or edits one time slot of a custom tariff: start and end time, days and price. Delete shows
 * only when an existing slot is edited. Its parts are M2, so it gives them M2 colours on the brand's navy: white
 * on a blue that also reads on navy (day chips, Save, Delete).
 */
@Composable
fun EditTariffTimeSlotScreen(
    state: EditTariffTimeSlotViewModel.Loaded,
    onPriceChange: (String) -> Unit,
    onStartTimeChange: (String) -> Unit,
    onEndTimeChange: (String) -> Unit,
    onDaysChange: (Set<DayOfWeek>) -> Unit,
    onSave: () -> Unit,
    onDelete: () -> Unit,
) = MaterialTheme(darkColors(primary = Color(0xFF4A90E2), onPrimary = Color.White, background = darkSurface, surface = darkSurface)) { Surface(color = MaterialTheme.colors.background) {
    // verticalScroll lets the fields, day chips and buttons scroll when together they are taller
    // than the screen. The horizontal padding is applied inside the scrolling area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = dimensionResource(R.dimen.margin_horizontal_small)),
    ) {
        TimeEntryRow(
            R.string.electricity_tariff_price_variable_start_time_title,
            state.startTime, onStartTimeChange,
            Modifier.padding(top = dimensionResource(R.dimen.margin_vertical_small)),
        )
        // The start row has padding only above it, and the end row has padding on both sides,
        // which separates it from the start row and from the day selector.
        TimeEntryRow(
            R.string.electricity_tariff_price_variable_end_time_title,
            state.endTime, onEndTimeChange,
            Modifier.padding(vertical = dimensionResource(R.dimen.margin_vertical_small)),
        )
        DaySelectorM2(days = state.daysOfWeek, onDaysChanged = onDaysChange)
        // The price row uses the custom-tariff placeholder, and it takes the state's currencyUnit
        // for the unit text.
        PriceEntryRow(
            modifier = Modifier.padding(vertical = dimensionResource(R.dimen.margin_vertical_small)),
            titleRes = R.string.electricity_tariff_price_variable_price_title,
            hintRes = R.string.custom_tariff_pricing_placeholder,
            value = state.price,
            onValueChange = onPriceChange,
            currencyUnit = state.currencyUnit,
        )
        // Save is enabled only while actionButtonState is ENABLED; any other state disables it. It
        // is drawn in the blue primary colour set in the theme above.
        Button(
            onClick = onSave,
            enabled = state.actionButtonState == ButtonState.ENABLED,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(text = stringResource(R.string.layout_label_save))
        }
        // Any mode other than EDIT leaves the form with Save alone.
        if (state.screenMode == ScreenMode.EDIT) {
            TextButton(onClick = onDelete, modifier = Modifier.align(Alignment.CenterHorizontally)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Draws the singleton's content ahead of the delete label, vertically centred
                    // with it in the row.
                    EditTimeSlotScreenSingletons.content()
                    Text(text = stringResource(R.string.app_bar_delete))
                }
            }
        }
    }
} }
