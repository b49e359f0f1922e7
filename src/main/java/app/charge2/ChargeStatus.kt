/*
 * Carries the state of one charge session in a single Kotlin data class. The identity fields
 * roomId, sessionId and mode are fixed. The rule, battery, power, timing, location and charger
 * fields are vars, mostly nullable, so callers can fill or replace them in place. The generated
 * equals, hashCode and copy cover every constructor property, while toString is written out by
 * hand.
 */
package app.charge2

import io.dalvevio.android.address.model.LocationDTO
import io.dalvevio.android.charge.device.model.ChargerStatus
import io.dalvevio.android.charge.pricing.ChargeStatsDTO
import io.dalvevio.android.charge.rule.model.CalroLorDB
import io.dalvevio.android.charge.rule.model.StateOfChargeDTO
import io.dalvevio.android.charge.session.model.ChargeMode
import io.dalvevio.android.charge.session.model.ElectricPowerDTO
import io.dalvevio.android.charge.session.model.PreconditioningInfo
import io.dalvevio.android.sessions.model.UserChargeEntryDTO

import java.util.Date

/**
 * Because equals and hashCode also read the var properties, changing one after the instance is
 * stored in a hash-based set or map changes its hash. The ArrayList<*> slot and period lists are
 * star-projected, so their elements read back as Any? and nothing typed can be added through them.
 */
data class ChargeStatus(
    val roomId:                 Int,
    val sessionId:              String,
    val mode:                   ChargeMode,
    var appliedRule:            CalroLorDB?,
    var suspendedRule:          CalroLorDB?,
    var batterySoc:             StateOfChargeDTO?,
    var batterySocBefore:       StateOfChargeDTO?,
    var power:                  ElectricPowerDTO?,
    var chargeStats:            ChargeStatsDTO?,
    var targetTime:             Date,
    var startTime:              Date,
    var finishTime:             Date?,
    var location:               LocationDTO?,
    var destinationCharge:      UserChargeEntryDTO?,
    var preconditioningInfo:    PreconditioningInfo?,
    var solarCharging:          Boolean?,
    var chargerStatus:          ChargerStatus?,
    val nextChargeTime:         Long?,
    val nextSessionStartTime:   Long?,
    val peakPeriods:            ArrayList<*>?,
    val upcomingSessionSlots:   ArrayList<*>?,
    val allSessionSlots:        ArrayList<*>?,
    val currentTimeMs:          Long?,
) {

    // String form reports the stored entity name
    override fun toString(): String {
        // Prints all 23 constructor properties in declaration order. A property added to the
        // constructor is left out of this text unless it is also added here.
        return "ChargeStatusDB(roomId=$roomId, sessionId=$sessionId, mode=$mode, appliedRule=$appliedRule, suspendedRule=$suspendedRule, batterySoc=$batterySoc, batterySocBefore=$batterySocBefore, power=$power, chargeStats=$chargeStats, targetTime=$targetTime, startTime=$startTime, finishTime=$finishTime, location=$location, destinationCharge=$destinationCharge, preconditioningInfo=$preconditioningInfo, solarCharging=$solarCharging, chargerStatus=$chargerStatus, nextChargeTime=$nextChargeTime, nextSessionStartTime=$nextSessionStartTime, peakPeriods=$peakPeriods, upcomingSessionSlots=$upcomingSessionSlots, allSessionSlots=$allSessionSlots, currentTimeMs=$currentTimeMs)"
    }
}
