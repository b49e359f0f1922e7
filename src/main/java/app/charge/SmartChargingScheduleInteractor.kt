/*
 * Builds the smart charging schedule tile state from the car management, charge status and non-max
 * charging setting flows. On each emission the charge status is turned into an Outcome, which
 * decides the tile's visible and enabled flags, and the upcoming slots become rows pairing a time
 * range with a battery heading. The companion formatters need no instance. Nothing is emitted
 * until all three sources have emitted once; after that the whole tile is rebuilt whenever any
 * source changes.
 */
package app.charge

import app.charge.state.ActiveSessionState
import app.charge.state.Calculating
import app.charge.state.CalroLorFixed
import app.charge.state.CalroLorUnset
import app.charge.state.ErrorOutcome
import app.charge.state.Outcome
import app.charge.state.TextResource
import app.charge.state.UnpluggedStatus
import app.charge.state.toChargeState
import app.charge3.ChargeSessionRepository
import app.time.formatHourMinute
import io.dalvevio.android.R
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.charge.session.model.ChargeSessionSlotDTO
import io.dalvevio.android.common.domain.NonMaxChargingSetting
import kotlinx.coroutines.flow.combine
import kotlin.math.roundToInt

class SmartChargingScheduleInteractor @javax.inject.Inject constructor(
    private val chargeSessionRepo: ChargeSessionRepository,
    private val carRepository: CarRepository,
    private val observeNonMaxChargingSetting: ObserveNonMaxChargingSetting
) {
    /**
     * Arguments are passed by position, so the non-max check fills visible and the slot check
     * fills enabled. Both slot helpers get the list filtered to ChargeSessionSlotDTO elements, and
     * a null list stays null.
     */
    fun observeState() =
        combine(
            carRepository.observeCarManagement(),
            chargeSessionRepo.observeChargeStatus(),
            observeNonMaxChargingSetting.observeCalroLorAndDevice()
        ) { car, chargeStatus, nonMaxChargingSetting ->
            val state = chargeStatus.toChargeState()
            val socHeading = socHeading(car.model.providesBatterySoc)

            SmartChargingScheduleTileState(
                isNonMaxApplicableForState(state, nonMaxChargingSetting),
                shouldShowSlots(chargeStatus.upcomingSessionSlots?.filterIsInstance<ChargeSessionSlotDTO>(), state),
                socHeading,
                buildSlotItems(chargeStatus.upcomingSessionSlots?.filterIsInstance<ChargeSessionSlotDTO>(), car.model.providesBatterySoc)
            )
        }

    /**
     * Returns true only when the outcome is none of the five listed types and the setting is not
     * SOLAR_MAX. Every branch except else yields false, so the order of the checks does not change
     * the result.
     */
    private fun isNonMaxApplicableForState(
        state: Outcome,
        nonMaxChargingSetting: NonMaxChargingSetting
    ): Boolean =
        when {
            state is UnpluggedStatus -> false
            state is CalroLorFixed -> false
            state is ErrorOutcome -> false
            state is ActiveSessionState -> false
            state is CalroLorUnset -> false
            nonMaxChargingSetting == NonMaxChargingSetting.SOLAR_MAX -> false
            else -> true
        }

    /**
     * A null slot list gives an empty list, never null, and rows keep the slots' order. A slot
     * with no estimated SoC gets the placeholder heading.
     */
    private fun buildSlotItems(
        slots: List<ChargeSessionSlotDTO>?,
        providesBatterySoc: Boolean
    ): List<SmartChargingScheduleItem> =
        slots?.map { slot ->
            SmartChargingScheduleItem(
                formatTimeRange(slot.startTimeMs, slot.endTimeMs),
                batteryPercentHeading(
                    slot.estimatedSoc?.percent,
                    providesBatterySoc
                )
            )
        }.orEmpty()

    /**
     * An existing list, even an empty one, counts as showable unless the state is still
     * Calculating.
     */
    private fun shouldShowSlots(slots: List<ChargeSessionSlotDTO>?, state: Outcome): Boolean =
        slots != null && state !is Calculating

    data class SmartChargingScheduleTileState(
        val visible: Boolean,
        val enabled: Boolean,
        val socHeading: TextResource,
        val smartChargingScheduleItems: List<SmartChargingScheduleItem>
    )

    data class SmartChargingScheduleItem(val slotTime: String, val batterySOC: TextResource)

    companion object {
        fun socHeading(providesBatterySoc: Boolean): TextResource {
            return if (providesBatterySoc) {
                TextResource(R.string.battery_at)
            } else {
                TextResource(R.string.total_added)
            }
        }

        fun formatTimeRange(startTime: Long, endTime: Long): String =
            "${formatHourMinute(startTime)} - ${formatHourMinute(endTime)}"

        /**
         * The percent is rounded to the nearest whole number, so 79.6 gives 80 and 79.4 gives 79.
         * The API string is used when the car provides battery SoC, and the non-API string
         * otherwise.
         */
        fun batteryPercentHeading(
            percent: Float?,
            providesBatterySoc: Boolean
        ): TextResource = when {
            percent == null -> TextResource(R.string.empty_data_placeholder)
            providesBatterySoc ->
                TextResource(R.string.charging_schedule_battery_percent_api, percent.roundToInt())
            else ->
                TextResource(R.string.charging_schedule_battery_percent_non_api, percent.roundToInt())
        }
    }
}
