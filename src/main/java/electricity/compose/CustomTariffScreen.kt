/*
 * Builds the custom tariff form from a CustomTariffViewModel.Loaded snapshot: a supplier field, a
 * pricing card whose body depends on the tariff type, and time zone and daylight-saving settings.
 * Each composable reads screenState and reports edits through callbacks without writing
 * screenState, so most of what is shown changes only after the caller supplies a new Loaded value.
 * TariffPricing provides the shared heading, tariff-type dropdown and footer, and the single, dual
 * and multi variants place their own rows in its content slot. The two dropdowns keep their open
 * flag and displayed label in local remembered state, while chips, fields and error texts follow
 * screenState directly.
 */
package electricity.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ChipDefaults
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.FilterChip
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.dalvevio.android.R
import app.ui.theme.BrandTheme as AppTheme
import electricity.compose.PriceEntryError as ErrorPrompts
import io.dalvevio.android.common.viewmodel.ThreeWayState
import io.dalvevio.android.electricity.viewmodel.CustomTariffViewModel

/**
 * Entry point that applies the app theme and background, then passes each callback on to
 * CustomTariffContent. The dual-tariff price and start-time callbacks reuse onMainPriceChanged and
 * onStartTimeChanged. A standard rate typed on the dual layout therefore reaches the same handler
 * as on the single and multi layouts.
 */
@Composable
fun CustomTariffScreen(
    modifier: Modifier,
    screenState: CustomTariffViewModel.Loaded,
    onEnergySupplierChanged: (String) -> Unit,
    onMainPriceChanged: (String) -> Unit,
    onOffPeakRateChanged: (String) -> Unit,
    onStartTimeChanged: (String) -> Unit,
    onEndTimeChanged: (String) -> Unit,
    onTimeZoneChanged: (String) -> Unit,
    onDaylightSavingChanged: (ThreeWayState) -> Unit,
    onSaveSelected: () -> Unit,
    onTariffTypeChanged: (CustomTariffViewModel.TariffType) -> Unit,
    onAddTimeSlot: () -> Unit,
    onTimeSlotClicked: (Int) -> Unit,
    onBackClicked: () -> Unit
) {
    AppTheme {
        // Surface is composed inside AppTheme, so the MaterialTheme.colors.background it reads
        // comes from whatever colours that theme provides.
        Surface(
            modifier = modifier,
            color = MaterialTheme.colors.background
        ) {
            // The form scrolls above a fixed Save button (CustomTariffContent lays it out by tariff type).
            CustomTariffContent(
                onBackClick = onBackClicked,
                state = screenState,
                onSaveClick = onSaveSelected,
                onEnergySupplierChange = onEnergySupplierChanged,
                onMainPriceChange = onMainPriceChanged,
                onOffPeakRateChange = onOffPeakRateChanged,
                onDualPriceChange = onMainPriceChanged,
                onDualTimeChange = onStartTimeChanged,
                onDualEndChange = onEndTimeChanged,
                onAddTimeSlot = onAddTimeSlot,
                onTimeSlotClick = onTimeSlotClicked,
                onTimeZoneChange = onTimeZoneChanged,
                onDaylightSavingChange = onDaylightSavingChanged,
                onTariffTypeChange = onTariffTypeChanged
            ).renderContent()
        }
    }
}

/**
 * Shows a heading, a single-line field bound to screenState.energySupplierName, and an error line.
 * Every keystroke goes to onEnergySupplierChange, and the field displays only what screenState
 * holds, so an edit the caller does not store never appears. The error text animates in only while
 * generalErrors.emptySupplierName is true.
 */
@Composable
fun EnergySupplier(
    screenState: CustomTariffViewModel.Loaded,
    onEnergySupplierChange: (String) -> Unit,
) {
    Text(
        text = stringResource(R.string.custom_tariff_energy_supplier_field_label),
        modifier = Modifier.padding(bottom = 16.dp),
        style = MaterialTheme.typography.h6
    )

    // The minimum height keeps the field at least a touch target tall even when the text style
    // would make it shorter.
    TextField(
        value = screenState.energySupplierName,
        onValueChange = onEnergySupplierChange,
        modifier = Modifier
            .padding()
            .fillMaxWidth()
            .heightIn(min = dimensionResource(R.dimen.min_touch_size)),
        placeholder = {
            Text(text = stringResource(R.string.custom_tariff_energy_supplier_field_label))
        },
        singleLine = true,
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = MaterialTheme.colors.surface,
            textColor = MaterialTheme.colors.primary
        )
    )

    AnimatedVisibility(visible = screenState.errorPrompts.generalErrors.emptySupplierName) {
        Text(text = stringResource(R.string.custom_tariff_energy_supplier_error))
    }
}

/**
 * Fills the TariffPricing slot for the dual-rate layout: standard rate, off-peak rate, shared
 * price errors, then start and end times. Both times come from dualTariffState as raw strings, and
 * each edit is reported as a string without being parsed here. The invalid-time message beneath
 * them depends only on slotErrors.invalidDualPriceError.
 */
@Composable
fun DualTariffPricing(
    screenState: CustomTariffViewModel.Loaded,
    onTariffTypeChanged: (CustomTariffViewModel.TariffType) -> Unit,
    onPriceChanged: (String) -> Unit,
    onOffPeakRateChanged: (String) -> Unit,
    onStartTimeChanged: (String) -> Unit,
    onEndTimeChanged: (String) -> Unit,
) {
    TariffPricing(
        screenState = screenState,
        onTariffTypeChanged = onTariffTypeChanged
    ) {
        MainPriceEntryRow(
            R.string.custom_tariff_standard_rate_label, screenState, onPriceChanged
        )
        Divider(Modifier.fillMaxWidth())

        // This is the same input MainPriceEntryRow uses, but it is bound to
        // dualTariffState.offPeakRate and given no errorMessage. The too-low text built in
        // MainPriceEntryRow therefore never appears on this field.
        NonMaxAvailabilityInput(
            Modifier.padding(top = dimensionResource(R.dimen.margin_vertical_small)),
            labelRes = R.string.custom_tariff_off_peak_rate_label,
            prefixRes = R.string.custom_tariff_pricing_placeholder,
            price = screenState.dualTariffState.offPeakRate,
            onValueChange = onOffPeakRateChanged,
            currencyUnit = screenState.currencyUnit
        )

        // The whole errorPrompts object is passed here, between the rates and the times. The multi
        // layout passes it in the same way below its slot list.
        ErrorPrompts(screenState.errorPrompts)

        TimeEntryRow(
            R.string.electricity_tariff_price_variable_start_time_title,
            screenState.dualTariffState.startTime, onStartTimeChanged,
            Modifier.padding(top = dimensionResource(R.dimen.margin_vertical_small))
        )

        TimeEntryRow(
            R.string.electricity_tariff_price_variable_end_time_title,
            screenState.dualTariffState.endTime, onEndTimeChanged,
            Modifier.padding(vertical = dimensionResource(R.dimen.margin_vertical_small))
        )

        // The dual layout shows only the invalid-slot message. The overlap message is used by the
        // multi layout alone.
        AnimatedVisibility(visible = screenState.errorPrompts.slotErrors.invalidDualPriceError) {
            Text(text = stringResource(R.string.custom_tariff_time_slot_error))
        }
    }
}

/**
 * Card with the time zone and daylight-saving settings. The time zone dropdown lists
 * screenState.timeZoneOptions and reports the chosen string. The two chips report ThreeWayState.ON
 * or OFF. The chips keep no local state, so their highlighting moves only when the caller updates
 * daylightSaving.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TimeSettings(
    screenState: CustomTariffViewModel.Loaded,
    onTimeZoneChanged: (String) -> Unit,
    onDaylightSavingChanged: (ThreeWayState) -> Unit
) {
    Text(
        text = stringResource(R.string.custom_tariff_time_settings_section_label),
        modifier = Modifier.padding(bottom = dimensionResource(R.dimen.margin_vertical_small)),
        style = MaterialTheme.typography.h6
    )

    Card(
        modifier = Modifier
            .padding(top = 4.dp, bottom = dimensionResource(R.dimen.margin_vertical_small))
            .fillMaxWidth()
    ) {
        val timeZones = screenState.timeZoneOptions

        // expanded is local UI state that survives recomposition. Tapping the box toggles it, and
        // picking an item or dismissing the menu sets it back to false.
        var expanded by remember { mutableStateOf(false) }
        // Seeded once from screenState.timeZone. Because remember has no key, later changes to
        // screenState.timeZone do not change the text shown here, which then follows only picks
        // made in this menu.
        var selectedTimeZone by remember {
            mutableStateOf(screenState.timeZone)
        }

        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.custom_tariff_time_zone_label),
                    modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.margin_horizontal_small))
                        .weight(1f),
                    maxLines = 1,
                    style = MaterialTheme.typography.subtitle1
                )
                // The label and this box both use weight 1f, so each takes half of the row's
                // width.
                ExposedDropdownMenuBox(
                    expanded = expanded,
                    onExpandedChange = { expanded = !expanded },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    Text(text = selectedTimeZone, maxLines = 1)
                    ExposedDropdownMenu(
                        expanded = expanded,
                        onDismissRequest = { expanded = false }
                    ) {
                        // Each option sets the displayed text and closes the menu before
                        // reporting, so the label changes immediately, without waiting for new
                        // state from the caller. An empty timeZoneOptions list gives a menu with
                        // no items.
                        timeZones.forEach { timeZone ->
                            DropdownMenuItem(onClick = {
                                selectedTimeZone = timeZone
                                expanded = false
                                onTimeZoneChanged(timeZone)
                            }) {
                                Text(text = timeZone)
                            }
                        }
                    }
                }
            }

            Divider(Modifier.fillMaxWidth())

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 64.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.energy_details_dashboard_custom_tariff_daylight_savings),
                    modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.margin_horizontal_small))
                        .weight(1f),
                    maxLines = 3,
                    style = MaterialTheme.typography.subtitle1
                )

                // Highlighted only when daylightSaving is exactly ON. With any other ThreeWayState
                // value, neither chip is selected and neither shows its trailing text. Tapping an
                // already selected chip reports ON again rather than clearing it.
                FilterChip(
                    selected = screenState.daylightSaving == ThreeWayState.ON,
                    onClick = {
                        onDaylightSavingChanged(ThreeWayState.ON)
                    },
                    colors = ChipDefaults.filterChipColors(selectedBackgroundColor = MaterialTheme.colors.primary),
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.margin_horizontal_small),
                        end = 4.dp
                    ),
                    trailingIcon = {
                        if (screenState.daylightSaving == ThreeWayState.ON) {
                            Text(text = stringResource(R.string.custom_tariff_daylight_saving_on_chip))
                        }
                    }
                ) {
                    Text(text = stringResource(R.string.custom_tariff_daylight_saving_on))
                }

                // Mirrors the ON chip for OFF, with the padding reversed so the two chips sit 8dp
                // apart.
                FilterChip(
                    selected = screenState.daylightSaving == ThreeWayState.OFF,
                    onClick = {
                        onDaylightSavingChanged(ThreeWayState.OFF)
                    },
                    colors = ChipDefaults.filterChipColors(selectedBackgroundColor = MaterialTheme.colors.primary),
                    modifier = Modifier.padding(
                        start = 4.dp,
                        end = dimensionResource(R.dimen.margin_horizontal_small)
                    ),
                    trailingIcon = {
                        if (screenState.daylightSaving == ThreeWayState.OFF) {
                            Text(text = stringResource(R.string.custom_tariff_daylight_saving_off_chip))
                        }
                    }
                ) {
                    Text(text = stringResource(R.string.custom_tariff_daylight_saving_off))
                }
            }

            // Driven by errorPrompts.daylightSavingNotSet rather than by the chips, so the message
            // clears only once the caller recomputes the errors.
            AnimatedVisibility(visible = screenState.errorPrompts.daylightSavingNotSet) {
                Text(text = stringResource(R.string.custom_tariff_time_zone_error))
            }
        }
    }

    Text(
        text = stringResource(R.string.electricity_tariff_time_zone_daylight_savings_description),
        modifier = Modifier
            .padding(bottom = dimensionResource(R.dimen.margin_vertical_large))
            .fillMaxWidth(),
        style = MaterialTheme.typography.body1,
    )
}

/**
 * Multi-rate layout: the main price row, a list of time slots, slot errors, and a button that asks
 * the caller to add a slot. Rows are not edited here. A tap reports the slot's position in
 * multiTariffState.timeSlots (the third row reports 2), and the caller decides what happens next.
 */
@Composable
fun MultiTariffPricing(
    screenState: CustomTariffViewModel.Loaded,
    onTariffTypeChanged: (CustomTariffViewModel.TariffType) -> Unit,
    onPriceChanged: (String) -> Unit,
    onAddTimeSlot: () -> Unit,
    onTimeSlotClicked: (Int) -> Unit
) {
    TariffPricing(
        screenState = screenState,
        onTariffTypeChanged = onTariffTypeChanged
    ) {
        MainPriceEntryRow(
            R.string.custom_tariff_standard_rate_label, screenState, onPriceChanged
        )

        Divider(Modifier.fillMaxWidth())

        // The 480dp cap bounds the lazy list inside the card. Once the slots exceed that height,
        // the list scrolls on its own instead of making the card taller.
        LazyColumn(
            modifier = Modifier.heightIn(max = 480.dp)
        ) {
            // itemsIndexed is given no key, so rows are identified by position. Removing a slot
            // shifts the index that each later row reports.
            itemsIndexed(screenState.multiTariffState.timeSlots) { index, timeSlot ->
                TimeSlotRow(timeSlot, screenState.currencyUnit, { onTimeSlotClicked(index) })
            }
        }

        ErrorPrompts(screenState.errorPrompts)

        // The overlap and invalid-slot flags are independent, and both messages can show at the
        // same time.
        AnimatedVisibility(visible = screenState.errorPrompts.slotErrors.overlappingSlotsError) {
            Text(text = stringResource(R.string.custom_tariff_time_slot_overlap_error))
        }

        AnimatedVisibility(visible = screenState.errorPrompts.slotErrors.invalidDualPriceError) {
            Text(text = stringResource(R.string.custom_tariff_time_slot_error))
        }

        // Only reports the request. A new row appears once the caller adds a slot to
        // multiTariffState.timeSlots.
        Button(
            onClick = onAddTimeSlot,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = dimensionResource(R.dimen.min_touch_size)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.surface,
            )
        ) {
            Text(text = stringResource(R.string.custom_tariff_add_time_slot_button_label))
        }
    }
}

/**
 * Single-rate layout: TariffPricing with only the main price row. It uses the variable price title
 * as its label, instead of the standard rate label used by the dual and multi layouts.
 */
@Composable
fun SingleTariffPricing(
    screenState: CustomTariffViewModel.Loaded,
    onTariffTypeChanged: (CustomTariffViewModel.TariffType) -> Unit,
    onPriceChanged: (String) -> Unit
) {
    TariffPricing(
        screenState = screenState,
        onTariffTypeChanged = onTariffTypeChanged
    ) {
        MainPriceEntryRow(R.string.electricity_tariff_price_variable_price_title, screenState, onPriceChanged)
    }
}

/**
 * Price field bound to screenState.mainPrice and shared by all three layouts, with a label chosen
 * by the caller. The error text comes from generalErrors.mainPriceTooLowError. When that is null,
 * no message is shown. Otherwise zeroAllowed picks one of two string formats, each filled with
 * minimumPrice. For example, zeroAllowed true with minimumPrice 5 gives the zero-allowed string
 * formatted with 5, and zeroAllowed false gives the plain too-low string formatted with 5.
 */
@Composable
fun MainPriceEntryRow(labelRes: Int, screenState: CustomTariffViewModel.Loaded, onPriceChanged: (String) -> Unit) {
    NonMaxAvailabilityInput(
        Modifier.padding(vertical = dimensionResource(R.dimen.margin_vertical_small)),
        labelRes = labelRes,
        prefixRes = R.string.custom_tariff_pricing_placeholder,
        price = screenState.mainPrice,
        onValueChange = onPriceChanged,
        currencyUnit = screenState.currencyUnit,
        errorMessage = screenState.errorPrompts.let {
            if (it.generalErrors.mainPriceTooLowError != null) {
                if (it.generalErrors.mainPriceTooLowError.zeroAllowed) {
                    stringResource(
                        R.string.custom_tariff_invalid_price_too_low_zero_allowed,
                        it.generalErrors.mainPriceTooLowError.minimumPrice
                    )
                } else {
                    stringResource(
                        R.string.custom_tariff_invalid_price_too_low, it.generalErrors.mainPriceTooLowError.minimumPrice
                    )
                }
            } else {
                null
            }
        }
    )
}

/**
 * Shared frame for the three pricing layouts: a heading, a card holding the tariff-type dropdown
 * with the caller's content below a divider, and a footer description. content is called inside
 * the card's Column, so its children stack vertically and are centred horizontally.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TariffPricing(
    screenState: CustomTariffViewModel.Loaded,
    onTariffTypeChanged: (CustomTariffViewModel.TariffType) -> Unit,
    content: @Composable (() -> Unit),
) {
    Text(
        text = stringResource(R.string.custom_tariff_screen_tariff_setting_label),
        modifier = Modifier.padding(
            top = dimensionResource(R.dimen.margin_vertical_large),
            bottom = dimensionResource(R.dimen.margin_vertical_small)
        ),
        style = MaterialTheme.typography.h6
    )

    Card(
        modifier = Modifier
            .padding(vertical = 4.dp)
            .fillMaxWidth()
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Labels are built in TariffType.values() order, and a picked item's index is mapped
            // back through values() again. The mapping is correct only because both use the same
            // declaration order. Reordering or filtering this list would report the wrong type.
            val tariffTypes = CustomTariffViewModel.TariffType.values().map {
                stringResource(it.label)
            }

            var expanded by remember { mutableStateOf(false) }
            val currentTariffType = stringResource(screenState.tariffType.label)
            // Seeded once from the resolved label of screenState.tariffType. Because remember has
            // no key, the shown label then follows only picks made in this menu, not later changes
            // to screenState.tariffType.
            var selectedTariffType by remember {
                mutableStateOf(currentTariffType)
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weights 5f and 4f give this label five ninths of the row and the dropdown
                // four ninths.
                Text(
                    text = stringResource(R.string.custom_tariff_screen_tariff_type_label),
                    modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.margin_horizontal_small))
                        .weight(5f),
                    maxLines = 1,
                    style = MaterialTheme.typography.subtitle1
                )
                ExposedDropdownMenuBox(
                    expanded = expanded,
                    onExpandedChange = { expanded = !expanded },
                    modifier = Modifier.weight(4f)
                ) {
                    Text(text = selectedTariffType, maxLines = 1)
                    ExposedDropdownMenu(
                        expanded = expanded,
                        onDismissRequest = { expanded = false }
                    ) {
                        // Picking an item updates the shown label, closes the menu, and then
                        // reports the matching TariffType to the caller.
                        tariffTypes.forEachIndexed { index, label ->
                            DropdownMenuItem(onClick = {
                                selectedTariffType = label
                                expanded = false
                                onTariffTypeChanged(CustomTariffViewModel.TariffType.values()[index])
                            }) {
                                Text(text = label)
                            }
                        }
                    }
                }
            }

            Divider(Modifier.fillMaxWidth())

            // Composed after the divider, so every layout's rows appear beneath the tariff-type
            // row and inside the same card.
            content()
        }
    }

    // The footer sits outside the card, below it, and is shown the same way for every tariff type.
    Text(
        text = stringResource(R.string.electricity_tariff_price_variable_subtitle),
        modifier = Modifier
            .padding(
                top = dimensionResource(R.dimen.margin_vertical_small),
                bottom = dimensionResource(R.dimen.margin_vertical_large)
            )
            .fillMaxWidth(),
        style = MaterialTheme.typography.body1,
    )
}
