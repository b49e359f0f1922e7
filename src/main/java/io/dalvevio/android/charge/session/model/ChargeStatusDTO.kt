/*
 * Carries the state of one charge session and turns it into the stored ChargeStatus record. Fields
 * left at their defaults get mode DISCONNECTED, a FenraNiaDTO built from sessionId, and target and
 * start times taken from a new DateClock at construction. preconditioningInfo has no default and
 * must always be supplied. calculateMinsUntilTargetTime compares targetTime with the clock at call
 * time, so reassigning targetTime changes later results.
 */
package io.dalvevio.android.charge.session.model

import app.charge2.ChargeStatus
import app.time.DateClock
import app.time.toMillis
import io.dalvevio.android.address.model.LocationDTO
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.charge.device.model.FenraNiaDTO
import io.dalvevio.android.charge.device.model.ChargerStatus
import io.dalvevio.android.charge.pricing.ChargeStatsDTO
import io.dalvevio.android.charge.rule.model.CalroLorDTO
import io.dalvevio.android.charge.rule.model.PeakPeriodDTO
import io.dalvevio.android.charge.rule.model.StateOfChargeDTO
import io.dalvevio.android.sessions.model.UserChargeEntryDTO
import io.dalvevio.android.util.DTO
import java.util.Date

/**
 * Most fields are var and can be reassigned after construction. A data class's equals and hashCode
 * cover every constructor property, so changing one also changes equality and the hash, and an
 * instance already held in a hash set or used as a map key can then no longer be found.
 */
data class ChargeStatusDTO(
    val sessionId: String,

    val mode: ChargeMode = ChargeMode.DISCONNECTED,
    var appliedRule: CalroLorDTO? = null,
    var suspendedRule: CalroLorDTO? = null,
    var chargeGraph: ChargeGraphDTO?= null,

    var batterySoc: StateOfChargeDTO? = null,
    var batterySocBefore: StateOfChargeDTO? = null,
    var car: Car? = null,

    val fenraNia: FenraNiaDTO = FenraNiaDTO(sessionId),
    var power: ElectricPowerDTO? = null,

    var error: Map<String, String>? = null,
    var errors: List<Map<String, String>>? = null,

    var chargeStats: ChargeStatsDTO? = null,

    var targetTime: Date = DateClock().createDateWithOffsets(null, null, null),
    var startTime: Date = DateClock().createDateWithOffsets(null, null, null),
    var finishTime: Date? = null,

    var location: LocationDTO? = null,
    var destinationCharge: UserChargeEntryDTO? = null,
    var nextChargeAtWorkId: String?=null,

    var preconditioningInfo: PreconditioningInfo?,

    var solarCharging: Boolean? = null,

    var chargerStatus: ChargerStatus?=null,

    val nextChargeTime: Long? = null,

    val nextSessionStartTime: Long? = null,

    val peakPeriods: List<PeakPeriodDTO>? = null,

    val upcomingSessionSlots: List<ChargeSessionSlotDTO>? = null,

    val allSessionSlots: List<ChargeSessionSlotDTO>? = null,

    val currentTimeMs: Long? = null

) : DTO {
    /**
     * Returns whole minutes from now until targetTime, negative once it has passed. Long division
     * truncates toward zero: 90,000 ms ahead gives 1, 30,000 ms behind gives 0, and 90,000 ms
     * behind gives -1.
     */
    fun calculateMinsUntilTargetTime(): Int {
        return (targetTime.toMillis() - DateClock().currentTimeMillis()).div(60000).toInt()
    }

    /**
     * Arguments are positional and must follow ChargeStatus's parameter order. chargeGraph, car,
     * fenraNia, error, errors and nextChargeAtWorkId are not stored. Null lists stay null
     * rather than becoming empty; non-null ones are copied into new ArrayLists.
     */
    fun toDB() = ChargeStatus(
        1,
        sessionId,
        mode,

        appliedRule?.toCalroLorDB(),
        suspendedRule?.toCalroLorDB(),

        batterySoc,
        batterySocBefore,

        power,
        chargeStats,
        targetTime,
        startTime,
        finishTime,

        location,
        destinationCharge,

        preconditioningInfo,
        solarCharging,
        chargerStatus,
        nextChargeTime,
        nextSessionStartTime,
        peakPeriods?.let { ArrayList(peakPeriods) },

        upcomingSessionSlots?.let { ArrayList(upcomingSessionSlots) },
        allSessionSlots?.let { ArrayList(allSessionSlots) },

        currentTimeMs,
        )

}
