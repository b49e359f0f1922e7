/*
 * Turns the current charge session, the rule list and the device record into the text and
 * unplugged flag of a status banner. observeState combines the three streams. For each session
 * with a charger status, it resolves a rule through CalroLorResolver and keeps the result in
 * calroLor for the next round. It then picks a TextResource in buildStatusText by the session's
 * charge state. The helpers build power, time-until-full and countdown texts from the injected
 * DecimalFormat, Clock and zone. Sessions without a charger status yield null, which
 * NonNullStatusFlow drops, so collectors only see banner states.
 */
package app.charge

import app.charge.state.ActiveSessionState
import app.charge.state.Calculating
import app.charge.state.CalroLorFixed
import app.charge.state.CalroLorUnset
import app.charge.state.Charging
import app.charge.state.ErrorOutcome
import app.charge.state.ScheduleCompleteStatus
import app.charge.state.Scheduled
import app.charge.state.TextResource
import app.charge.state.UnpluggedStatus
import app.charge.state.toChargeState
import app.charge2.ChargeStatus
import app.charge3.ChargeSessionRepository2
import app.charge.ChargingStatusInfoBannerState as NextSessionStatus
import app.fenrania.FenraNiaRepository
import app.calrolor.CalroLorDao
import app.ruleresolver.CalroLorResolver
import app.support.present
import app.time.TimeOfDayFormatter
import app.time.formatHourMinute
import app.time.formatTime
import app.time.toLocalDateTime2
import io.dalvevio.android.R
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.charge.rule.model.CalroLorDB
import io.dalvevio.android.charge.session.model.ElectricPowerDTO
import io.dalvevio.android.charge.solar.domain.SolarMode
import java.text.DecimalFormat
import java.time.Clock
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * @param decimalFormat format of power values, given in kW
 */
class ChargeStatusProvider @javax.inject.Inject constructor(
    private val chargeSessionRepository: ChargeSessionRepository2,
    private val calroLorRepository: CalroLorDao,
    private val fenraNiaRepository: FenraNiaRepository,
    private val decimalFormat: DecimalFormat,
    private val timeFormatter: TimeOfDayFormatter,
    private val clock: Clock,
    private val timeZoneId: ZoneId
) {

    /**
     * Rule resolved on the previous emission of statusFlow. It is passed back into
     * CalroLorResolver.resolve on the next emission and then replaced by that result.
     */
    private var calroLor: CalroLorDB? = null

    /**
     * Picks the banner text from the state derived by toChargeState, and each branch reads a
     * different session field. The when is used as an expression, so every state type
     * toChargeState can return needs its own branch.
     */
    private fun buildStatusText(
        status: ChargeStatus,
        device: FenraNiaDB,
        formatter: TimeOfDayFormatter,
        zoneId: ZoneId
    ): TextResource {
        val outcome = status.toChargeState()
        return when (outcome) {
            is Charging -> run {
                val optionalSettings = device.optionalSettings
                // In solar mode the banner shows live power; otherwise it shows the local clock
                // time at which the session started, converted with zoneId.
                if (SolarMode.isSolarValue(optionalSettings?.solarMode)) {
                    buildPowerText(status.power)
                } else {
                    val toLocalTime = status.startTime.toLocalDateTime2(zoneId).toLocalTime()
                    TextResource(
                        R.string.home_screen_plugged_in_at,
                        toLocalTime.formatTime(formatter)
                    )
                }
            }

            is CalroLorFixed -> buildTimeUntilFull(status.targetTime, clock)
            is ErrorOutcome, is CalroLorUnset -> {
                val nextSessionStartTime = status.nextSessionStartTime
                if (nextSessionStartTime != null) {
                    // This branch returns from the function directly, and nextSessionStartTime is
                    // read as epoch milliseconds because buildDurationText passes it to
                    // Instant.ofEpochMilli.
                    return buildDurationText(
                        clock,
                        nextSessionStartTime.toLong(),
                        R.string.next_session_starts_in_hours_and_minutes,
                        R.string.next_session_starts_in_minutes
                    )
                } else {
                    TextResource(R.string.empty_data_placeholder)
                }
            }

            is Calculating -> TextResource(R.string.empty)
            is Scheduled -> run {
                val startTime = status.nextChargeTime
                // A null nextChargeTime shows as "--" instead of a formatted hour and minute.
                TextResource(
                    R.string.home_screen_charging_status_banner_charging_starts,
                    startTime?.let { formatHourMinute(it) } ?: "--"
                )
            }

            is ScheduleCompleteStatus -> {
                val optionalSettings = device.optionalSettings
                // A null solarCharging counts the same as false, so a solar device whose session
                // has not reported solar charging gets the waiting text; otherwise the countdown
                // runs to targetTime in epoch milliseconds.
                if (SolarMode.isSolarValue(optionalSettings?.solarMode) && status.solarCharging != true) {
                    TextResource(R.string.Solar_ChargingScreen_Substatus_Waiting, "1.44 kW")
                } else {
                    buildDurationText(
                        clock,
                        status.targetTime.time,
                        R.string.schedule_complete_info_banner_hours_and_minutes,
                        R.string.schedule_complete_info_banner_minutes_only
                    )
                }
            }

            is ActiveSessionState -> TextResource(R.string.home_screen_pending_approval)
            is UnpluggedStatus -> TextResource(R.string.home_screen_unplugged_title_text)
        }
    }

    /**
     * Checks sources in order: solar and mains together, solar alone, mains alone, then the total
     * watt value. Watts are divided by 1000 so decimalFormat prints kW, e.g. mainsWatt 3700
     * becomes 3.7 under a one-decimal pattern.
     */
    private fun buildPowerText(power: ElectricPowerDTO?) = when {
        power == null -> TextResource(R.string.empty)
        present(power.solarWatt) && present(power.mainsWatt) -> {
            TextResource(
                R.string.charging_screen_grid_and_solar_charging_values,
                decimalFormat.format((power.mainsWatt!! / 1000f)),
                decimalFormat.format((power.solarWatt!! / 1000f))
            )
        }

        present(power.solarWatt) -> {
            TextResource(
                R.string.charging_screen_solar_charging_value,
                decimalFormat.format((power.solarWatt!! / 1000.0))
            )
        }

        present(power.mainsWatt) -> {
            TextResource(
                R.string.charging_screen_grid_charging_value,
                decimalFormat.format((power.mainsWatt!! / 1000.0)),
            )
        }

        // Reached only when neither solarWatt nor mainsWatt passes present, so a missing total
        // shows the placeholder rather than the empty text.
        power.watt == null -> TextResource(R.string.empty_data_placeholder)
        else -> {
            TextResource(
                R.string.home_screen_charge_info_charging_at,
                decimalFormat.format((power.watt!! / 1000.0)),
            )
        }
    }

    /**
     * Counts whole hours and leftover minutes from now to dateTarget in the clock's zone.
     * ChronoUnit.between truncates, so from 10:00 to 12:35 hours is 2 and minutes is 155 % 60 =
     * 35. From 10:00 to 10:45 hours is 0 and only the 45 minutes are shown.
     */
    private fun buildTimeUntilFull(dateTarget: Date, clock: Clock): TextResource {
        val zoneId = clock.zone

        val targetTime = dateTarget.toLocalDateTime2(zoneId)

        val toLocalDateTime = LocalDateTime.now(clock)
        val hoursBetween = ChronoUnit.HOURS.between(toLocalDateTime, targetTime)
        val minutesBetween = ChronoUnit.MINUTES.between(toLocalDateTime, targetTime) % 60

        // Zero or negative hours, including a target already passed, fall through to the
        // minutes-only text.
        return if (hoursBetween > 0) {
            TextResource(
                R.string.time_until_full_in_hours_and_minutes,
                hoursBetween,
                minutesBetween
            )
        } else {
            TextResource(R.string.time_until_full_in_minutes, minutesBetween)
        }
    }

    /**
     * Uses the same hour and minute split as buildTimeUntilFull, but for an epoch-millisecond
     * target with both string resources chosen by the caller. The target is placed in the clock's
     * zone and the current instant in timeZoneId before the difference is taken.
     */
    private fun buildDurationText(
        clock: Clock,
        targetTime: Long,
        hoursString: Int,
        minutesString: Int
    ): TextResource {
        val toLocalDateTime = Instant.ofEpochMilli(targetTime)
            .atZone(clock.zone).toLocalDateTime()

        val toLocalDateTime2 = Instant.now(clock).atZone(timeZoneId).toLocalDateTime()

        val hoursBetween = ChronoUnit.HOURS.between(toLocalDateTime2, toLocalDateTime)
        val minutesBetween = ChronoUnit.MINUTES.between(toLocalDateTime2, toLocalDateTime) % 60

        return if (hoursBetween > 0) {
            TextResource(hoursString, hoursBetween, minutesBetween)
        } else {
            TextResource(minutesString, minutesBetween)
        }
    }

    /**
     * combine emits only after all three sources have emitted once, then again on any later
     * change. The lambda's first value is the session, its second the rule list and its third the
     * device record.
     */
    fun observeState(): Flow<NextSessionStatus> =
        combine(
            chargeSessionRepository.observeCurrentSession(),
            calroLorRepository.observeRuleList(),
            fenraNiaRepository.observeFenraNia()
        ) { status, nextSession, device ->
            if (status.chargerStatus == null) {
                // Null marks a session with no charger status, and nonNull removes it so no banner
                // update is sent for that emission.
                null
            } else {
                val chargeStatus = status.toChargeState()
                // calroLor is updated only for sessions that have a charger status, so a null
                // status keeps the previous rule.
                calroLor = CalroLorResolver.resolve(
                    chargeStatus,
                    nextSession,
                    status,
                    calroLor
                )

                // The flag is true only when the derived state is UnpluggedStatus.
                NextSessionStatus(
                    buildStatusText(status, device, timeFormatter, timeZoneId),
                    chargeStatus is UnpluggedStatus
                )
            }
        }.nonNull()

    companion object

    /**
     * Flow adapter that forwards every upstream value except null to the collector, narrowing the
     * element type from nullable to non-null.
     */
    internal class NonNullStatusFlow(private val upstream: Flow<NextSessionStatus?>) :
        Flow<NextSessionStatus> {
        override suspend fun collect(collector: FlowCollector<NextSessionStatus>) = upstream.collect(
            NonNullStatusCollector(collector)
        )

        private class NonNullStatusCollector(private val downstream: FlowCollector<NextSessionStatus>) :
            FlowCollector<NextSessionStatus?> {
            override suspend fun emit(value: NextSessionStatus?) {
                if (value != null) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Wraps the receiver in NonNullStatusFlow so null emissions are filtered out.
     */
    private fun Flow<NextSessionStatus?>.nonNull(): Flow<NextSessionStatus> = NonNullStatusFlow(this)

}
