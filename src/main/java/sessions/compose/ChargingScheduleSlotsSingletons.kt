/*
 * Holds composable lambdas that render SmartChargingSchedulesScreenContent in a loaded state with
 * two hard-coded charging slots. lambda-2 and lambda-4 each build a slot list and the screen, and
 * lambda-3 and lambda-5 wrap those in a Surface by passing them as its content. The two variants
 * differ only in which string resources format battery, range and energy, and in the second slot's
 * battery figure (35 against 45). No state is shared between the lambdas; each builds its own list
 * on every invocation.
 */
package sessions.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.charge.state.TextResource
import app.chargehistory.ChargingScheduleViewModel
import io.dalvevio.android.R

internal object ChargingScheduleSlotsSingletons {
    @JvmField
    val `lambda-1`: @Composable ColumnScope.() -> Unit = {}
    /**
     * Builds two slots half an hour apart at 25 and 35 percent battery, with identical range,
     * energy, power and current arguments, formatted through the non_api string resources. Passing
     * the bare Modifier companion adds no extra layout modifiers to the screen.
     */
    @JvmField
    val `lambda-2`: @Composable () -> Unit = {
        val slots = arrayListOf(
            ChargingScheduleViewModel.ChargingScheduleSlot(
                slotTiming = "20:45-21:15",
                batterySoc = TextResource(R.string.charging_schedule_battery_percent_non_api, 25),
                totalEstimatedRange = TextResource(R.string.range_value_mi_non_api, 14),
                totalEnergy = TextResource(R.string.kwh_value_non_api, 35),
                chargePower = TextResource(R.string.ev_charge_power_value, 6.32),
                chargeCurrent = TextResource(R.string.charging_schedule_amp, 20)
            ),
            ChargingScheduleViewModel.ChargingScheduleSlot(
                slotTiming = "21:45-22:15",
                batterySoc = TextResource(R.string.charging_schedule_battery_percent_non_api, 35),
                totalEstimatedRange = TextResource(R.string.range_value_mi_non_api, 14),
                totalEnergy = TextResource(R.string.kwh_value_non_api, 35),
                chargePower = TextResource(R.string.ev_charge_power_value, 6.32),
                chargeCurrent = TextResource(R.string.charging_schedule_amp, 20)
            ),
        )
        SmartChargingSchedulesScreenContent(
            state = ChargingScheduleViewModel.ChargingScheduleSlotsLoaded(
                socHeading = TextResource(R.string.total_added),
                chargingScheduleSlots = slots
            ), modifier = Modifier
        )
    }
    /**
     * lambda-2 is read only when this body runs, so the Surface draws whatever lambda-2 renders on
     * its own background.
     */
    @JvmField
    val `lambda-3`: @Composable () -> Unit = {
        // Simple surface
        Surface(content = `lambda-2`)
    }
    /**
     * Same screen and timings as lambda-2, but battery, range and energy use the api and car_stats
     * string resources, and the second slot reports 45 percent instead of 35.
     */
    @JvmField
    val `lambda-4`: @Composable () -> Unit = {
        val slots = arrayListOf(
            ChargingScheduleViewModel.ChargingScheduleSlot(
                slotTiming = "20:45-21:15",
                batterySoc = TextResource(R.string.charging_schedule_battery_percent_api, 25),
                totalEstimatedRange = TextResource(R.string.car_stats_max_range_value_mi, 14),
                totalEnergy = TextResource(R.string.car_stats_battery_size_value, 35),
                chargePower = TextResource(R.string.ev_charge_power_value, 6.32),
                chargeCurrent = TextResource(R.string.charging_schedule_amp, 20)
            ),
            ChargingScheduleViewModel.ChargingScheduleSlot(
                slotTiming = "21:45-22:15",
                batterySoc = TextResource(R.string.charging_schedule_battery_percent_api, 45),
                totalEstimatedRange = TextResource(R.string.car_stats_max_range_value_mi, 14),
                totalEnergy = TextResource(R.string.car_stats_battery_size_value, 35),
                chargePower = TextResource(R.string.ev_charge_power_value, 6.32),
                chargeCurrent = TextResource(R.string.charging_schedule_amp, 20)
            ),
        )
        SmartChargingSchedulesScreenContent(
            state = ChargingScheduleViewModel.ChargingScheduleSlotsLoaded(
                socHeading = TextResource(R.string.total_added),
                chargingScheduleSlots = slots
            ), modifier = Modifier
        )
    }
    /**
     * Wraps lambda-4 in a Surface, just as lambda-3 wraps lambda-2.
     */
    @JvmField
    val `lambda-5`: @Composable () -> Unit = {
        // Simple surface
        Surface(content = `lambda-4`)
    }
}
