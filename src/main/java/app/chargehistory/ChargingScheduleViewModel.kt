/*
 * Builds the per-slot charging schedule by combining the overlay state, charge status, car
 * management data and distance unit into one state flow. Each emission from any of these sources
 * reruns the combine lambda. The lambda stores the distance unit, then turns every session slot
 * into a row of formatted text resources. uiState shows Loading until the combined flow produces
 * its first value. refresh asks the repository for a new status, which reaches the screen through
 * the same pipeline.
 */
package app.chargehistory

import app.charge.SmartChargingScheduleInteractor
import app.charge.state.TextResource
import app.charge3.ChargeSessionRepository2
import app.settings.SettingsRepository
import app.viewmodel.BaseViewModel
import androidx.lifecycle.viewModelScope
import io.dalvevio.android.R
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.charge.session.model.ChargeSessionSlotDTO
import io.dalvevio.android.setting.model.DistanceUnit
import java.text.DecimalFormat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import kotlin.math.roundToInt
import javax.inject.Inject
import javax.inject.Named

class ChargingScheduleViewModel @Inject constructor(
    errorReporter: ErrorReporter2,
    val chargeSessionRepo: ChargeSessionRepository2,
    val carRepository: CarRepository,
    val settingsRepository: SettingsRepository,
    @Named("oneDecimal") private val decimalFormat: DecimalFormat
) : BaseViewModel(errorReporter) {
    sealed class ChargingScheduleState
    object Loading : ChargingScheduleState()

    data class ChargingScheduleSlotsLoaded(
        val socHeading: TextResource,
        val chargingScheduleSlots: ArrayList<ChargingScheduleSlot>
    ) : ChargingScheduleState()

    /**
     * One row per session slot with every field already formatted; range and energy fall back to a
     * placeholder resource when the slot has no estimate.
     */
    data class ChargingScheduleSlot(
        val slotTiming: String,
        val batterySoc: TextResource,
        val totalEstimatedRange: TextResource,
        val totalEnergy: TextResource,
        val chargePower: TextResource,
        val chargeCurrent: TextResource
    )

    /**
     * Set in the combine lambda before buildSlots runs, because formatRange reads it; reading it
     * earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var distanceUnit: DistanceUnit

    override val screenName: String = "ChargingSchedule"

    /**
     * Replaced in init by the stateIn flow; uiState and createPageState read this field on each
     * call, so they return whichever flow is assigned at that moment.
     */
    private var state: StateFlow<ChargingScheduleState> = MutableStateFlow(Loading)

    val uiState: StateFlow<ChargingScheduleState>
        get() = state

    /** Fetches the charge status again; the slots follow it. */
    fun refresh() {
        viewModelScope.launch { chargeSessionRepo.refresh() }
    }

    override fun createPageState(): StateFlow<ChargingScheduleState> {
        return state
    }

    init {
        viewModelScope.launch {
            // The overlay value is ignored; it is combined only so that its emissions rebuild the
            // slots.
            val combinedFlows = combine(
                mutableOverlayState,
                chargeSessionRepo.observeChargeStatus(),
                carRepository.observeCarManagement(),
                settingsRepository.observeDistanceUnit()
            ) { _, chargeStatus, carManagement, distanceUnit ->
                this@ChargingScheduleViewModel.distanceUnit = distanceUnit

                return@combine ChargingScheduleSlotsLoaded(
                    socHeading = SmartChargingScheduleInteractor.socHeading(carManagement.model.providesBatterySoc),
                    chargingScheduleSlots = buildSlots(
                        @Suppress("UNCHECKED_CAST") (chargeStatus.allSessionSlots as ArrayList<ChargeSessionSlotDTO>?),
                        usesSocEstimation = carManagement.model.providesBatterySoc
                    )
                )
            }

            // WhileSubscribed(5000) keeps the sources collected for five seconds after the last
            // collector leaves, so a quick resubscribe does not restart them; after that they stop
            // until the next subscriber arrives.
            state = combinedFlows.stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = Loading
            )
        }
    }

    /**
     * Rounds to the nearest whole amp, so 15.6 becomes 16; a NaN value would make roundToInt
     * throw.
     */
    private fun formatAmps(amps: Float): TextResource {
        return TextResource(
            resId = R.string.charging_schedule_amp,
            args = *arrayOf(amps.roundToInt())
        )
    }

    /**
     * Converts watts to kilowatts before formatting with the injected DecimalFormat, so 7400
     * becomes 7.4.
     */
    private fun formatPower(watts: Int): TextResource {
        return TextResource(
            resId = R.string.ev_charge_power_value,
            args = *arrayOf(decimalFormat.format(watts / 1000f))
        )
    }

    /**
     * A null reading gives the placeholder. Otherwise watt-hours become kilowatt-hours, so 45250
     * becomes 45.25 before formatting, and usesSocEstimation picks the string resource.
     */
    private fun formatBatterySize(wattHours: Int?, usesSocEstimation: Boolean): TextResource {
        return if (wattHours == null) {
            TextResource(R.string.empty_data_placeholder)
        } else {
            TextResource(
                resId = if (usesSocEstimation)
                    R.string.car_stats_battery_size_value
                else
                    R.string.kwh_value_non_api,
                args = *arrayOf(decimalFormat.format(wattHours / 1000f))
            )
        }
    }

    /**
     * Converts the slot's kilometre range with the current distance unit and rounds it, so 123.6
     * becomes 124. MILE selects the mile strings and any other unit the km strings, each chosen by
     * usesSocEstimation.
     */
    private fun formatRange(
        slot: ChargeSessionSlotDTO,
        usesSocEstimation: Boolean
    ): TextResource {
        val rangeKm = slot.estimatedSoc?.rangeKm

        return if (rangeKm == null) {
            TextResource(R.string.empty_data_placeholder)
        } else {
            if (distanceUnit == DistanceUnit.MILE) {
                TextResource(
                    resId = if (usesSocEstimation)
                        R.string.car_stats_max_range_value_mi
                    else
                        R.string.range_value_mi_non_api,
                    args = *arrayOf(distanceUnit.calculateValueFromKm(rangeKm).roundToInt())
                )
            } else {
                TextResource(
                    resId = if (usesSocEstimation)
                        R.string.car_stats_max_range_value_km
                    else R.string.range_value_km_non_api,
                    args = *arrayOf(distanceUnit.calculateValueFromKm(rangeKm).roundToInt())
                )
            }
        }
    }

    /**
     * A null slot list gives an empty list; otherwise there is one row per slot in the same order.
     */
    private fun buildSlots(
        slots: ArrayList<ChargeSessionSlotDTO>?,
        usesSocEstimation: Boolean
    ): ArrayList<ChargingScheduleSlot> {
        val items = ArrayList<ChargingScheduleSlot>()
        slots?.forEach { slot ->

            val wattHours = slot.estimatedSoc?.wh

            val item = ChargingScheduleSlot(
                slotTiming = SmartChargingScheduleInteractor.formatTimeRange(
                    slot.startTimeMs,
                    slot.endTimeMs
                ),
                batterySoc = SmartChargingScheduleInteractor.batteryPercentHeading(
                    slot.estimatedSoc?.percent,
                    usesSocEstimation
                ),
                totalEstimatedRange = formatRange(
                    slot = slot,
                    usesSocEstimation = usesSocEstimation
                ),
                totalEnergy = formatBatterySize(
                    wattHours = wattHours,
                    usesSocEstimation = usesSocEstimation)
                ,
                chargePower = formatPower(
                    watts = slot.watts
                ),
                chargeCurrent = formatAmps(
                    amps = slot.amps
                )
            )

            items.add(item)
        }

        return items
    }

    companion object
}
