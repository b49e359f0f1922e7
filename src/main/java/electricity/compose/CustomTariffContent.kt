/*
 * Lays out the custom-tariff editing screen as a back icon, a scrolling middle section and a save
 * button below it. Every user action is passed straight to a lambda supplied by the caller. The
 * class keeps no state of its own and only reads the Loaded snapshot it was built with. The
 * pricing section is chosen from state.tariffType. The save button's enabled flag and its label
 * both come from state.saveButtonState, and the label is drawn by SaveButtonContent.
 */
package electricity.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.electricity.viewmodel.CustomTariffViewModel
import io.dalvevio.android.common.viewmodel.ThreeWayState

/**
 * Several handlers, such as onTariffTypeChange and onMainPriceChange, are passed to more than one
 * pricing variant, so each variant must accept the same callback shapes.
 */
internal class CustomTariffContent(
    private val onBackClick: () -> Unit,
    private val state: CustomTariffViewModel.Loaded,
    private val onSaveClick: () -> Unit,
    private val onEnergySupplierChange: (String) -> Unit,
    private val onMainPriceChange: (String) -> Unit,
    private val onOffPeakRateChange: (String) -> Unit,
    private val onDualPriceChange: (String) -> Unit,
    private val onDualTimeChange: (String) -> Unit,
    private val onDualEndChange: (String) -> Unit,
    private val onAddTimeSlot: () -> Unit,
    private val onTimeSlotClick: (Int) -> Unit,
    private val onTimeZoneChange: (String) -> Unit,
    private val onDaylightSavingChange: (ThreeWayState) -> Unit,
    private val onTariffTypeChange: (CustomTariffViewModel.TariffType) -> Unit
) {
    @Composable
    fun renderContent() {
        Column(
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.margin_horizontal_small)
            ),
            horizontalAlignment = Alignment.Start
        ) {
            // clickable comes after padding in the chain, so only the icon itself responds to
            // taps, not its 16dp top and 8dp bottom margin.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back_black),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 8.dp)
                    .clickable { onBackClick() }
            )
            // weight(1f) gives this section the height left over in the outer Column, so only this
            // part scrolls while the save button stays below it.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .weight(1f)
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.custom_tariff_screen_title),
                    modifier = Modifier.padding(
                        bottom = dimensionResource(R.dimen.margin_vertical_small)
                    ),
                    style = MaterialTheme.typography.h5
                )
                EnergySupplier(state, onEnergySupplierChange)
                // Only SINGLE and DUAL are matched by name, and any other TariffType falls through
                // to the multi-rate layout. For example, DUAL gets the off-peak rate and dual time
                // and end handlers, while the multi-rate branch gets the slot add and click
                // handlers instead.
                when (state.tariffType) {
                    CustomTariffViewModel.TariffType.SINGLE -> SingleTariffPricing(
                        state, onTariffTypeChange, onMainPriceChange
                    )
                    CustomTariffViewModel.TariffType.DUAL -> DualTariffPricing(
                        state, onTariffTypeChange, onMainPriceChange, onOffPeakRateChange,
                        onDualTimeChange, onDualEndChange
                    )
                    else -> MultiTariffPricing(
                        state, onTariffTypeChange, onMainPriceChange,
                        onAddTimeSlot, onTimeSlotClick
                    )
                }
                // Time-zone and daylight-saving settings follow the pricing section whatever the
                // tariff type.
                TimeSettings(state, onTimeZoneChange, onDaylightSavingChange)
            }
            // Only DISABLED turns the button off. While BUSY it stays enabled, so a tap during
            // saving still reaches onSaveClick.
            Button(
                onClick = onSaveClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.margin_vertical_small))
                    .heightIn(min = dimensionResource(R.dimen.min_touch_size)),
                enabled = state.saveButtonState != ButtonState.DISABLED,
                shape = MaterialTheme.shapes.medium,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.secondary
                )
            ) {
                SaveButtonContent(state).renderSaveButton()
            }
            // Bottom spacing sits outside the scrolling section, so it is always below the button.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_vertical_large)))
        }
    }
}
