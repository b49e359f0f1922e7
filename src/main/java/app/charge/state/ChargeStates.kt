package app.charge.state

import app.charge2.ChargeStatus
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.charge.rule.model.CalroLorDB
import io.dalvevio.android.charge.session.model.ChargeMode
import io.dalvevio.android.charge.solar.domain.SolarMode
import io.dalvevio.android.charge.solar.domain.SolarType
import io.dalvevio.android.common.domain.NonMaxChargingSetting

/**
 * Returns the appropriate [NonMaxChargingSetting] for the category of a solar charging session.
 */
fun resolveSolarSetting(
    calroLorDB: CalroLorDB,
    fenraNiaDB: FenraNiaDB,
): NonMaxChargingSetting {
    // A device without optional settings passes a null mode to the solar check.
    val solarMode = fenraNiaDB.optionalSettings?.solarMode
    val isSolar = SolarMode.isSolarValue(solarMode)

    // The non-solar check runs first, so a SOLAR_MAX preset on a non-solar device still gives
    // NOT_SOLAR.
    return when {
        isSolar.not() -> NonMaxChargingSetting.NOT_SOLAR
        // Any other preset, null included, falls through to SOLAR_BOOST.
        calroLorDB.preset == SolarType.SOLAR_MAX -> NonMaxChargingSetting.SOLAR_MAX
        else -> NonMaxChargingSetting.SOLAR_BOOST
    }
}

/**
 * True for [ScheduleCompleteStatus] and [CalroLorUnset].
 */
fun Outcome.isSolarState() = this is ScheduleCompleteStatus || this is CalroLorUnset

/**
 * True for [IdleOutcome].
 */
fun Outcome.isSmartState() = this is IdleOutcome

/**
 * True for [ErrorOutcome].
 */
fun Outcome.isFinishedState(): Boolean = this is ErrorOutcome

/**
 * True for [Calculating] and [Scheduled].
 */
fun Outcome.isMaxState(): Boolean = this is Calculating || this is Scheduled

/**
 * True unless the state is [UnpluggedStatus] (a car is plugged in, so a live session runs).
 */
fun Outcome.isNotFinishedState(): Boolean = this !is UnpluggedStatus

/**
 * Determines the charging state based on the current [ChargeStatus].
 *
 * @return The corresponding [Outcome] instance.
 */
fun ChargeStatus.toChargeState(): Outcome {
    // Every mode is listed and there is no else branch, so a new ChargeMode will not compile until
    // it is mapped here.
    return when (mode) {
        ChargeMode.CALCULATING,
        ChargeMode.RETRIEVING_SOC,
        ChargeMode.RETRIEVING_CAR_STATE,
        ChargeMode.STARTING_API,
        ChargeMode.DELIVERING,
        ChargeMode.STOPPING_API,
        -> Calculating

        // A null suspended rule, or one that is not max charge, maps to PausedStatus.
        ChargeMode.STOPPED -> if (suspendedRule?.isMaxCharge == true) CalroLorMax else PausedStatus
        ChargeMode.FINISHED_CHARGE -> CalroLorUnset
        ChargeMode.MAX_CHARGE -> CalroLorFixed
        ChargeMode.CALIBRATION_CHARGE, ChargeMode.SMART_CHARGE -> {
            when {
                // Only a non-null, nonzero power reading counts as charging. Null or zero falls
                // through to the slot check.
                power?.watt != null && power?.watt != 0 -> Charging
                // Null or empty upcoming slots mean the schedule is complete.
                upcomingSessionSlots?.isNotEmpty() == true -> Scheduled
                else -> ScheduleCompleteStatus
            }
        }

        ChargeMode.DISCONNECTED -> UnpluggedStatus
        ChargeMode.PENDING_APPROVAL -> ActiveSessionState
    }
}

/** [resolveSolarSetting] called on the rule. */
@JvmName("resolveSolarSettingOf")
fun CalroLorDB.resolveSolarSetting(fenraNiaDB: FenraNiaDB): NonMaxChargingSetting = resolveSolarSetting(this, fenraNiaDB)
