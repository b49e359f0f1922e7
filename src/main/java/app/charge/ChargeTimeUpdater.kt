/*
 * Updater for the ready-by time. The value must be a Pair of hours and minutes. The rule stores it
 * as seconds after midnight, while the target gets the next epoch instant of that wall-clock time,
 * computed from the injected clock and zone.
 */
package app.charge

import app.charge2.ChargeTarget
import app.charge3.ChargeSessionRepository2
import app.calrolor.CalroLorDao
import app.settings.SettingsRepository
import app.time.nextOccurrenceEpochMillis
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.charge.rule.model.CalroLorDB
import java.time.Clock
import java.time.ZoneId

class ChargeTimeUpdater @javax.inject.Inject constructor(
    chargeSessionRepository: ChargeSessionRepository2,
    calroLorRepository: CalroLorDao,
    settingsRepository: SettingsRepository,
    carRepository: CarRepository,
    private val clock: Clock,
    private val timeZoneId: ZoneId
) : CalroLorUpdater(
    chargeSessionRepository, calroLorRepository, settingsRepository, carRepository
) {
    /**
     * A value that is not a Pair makes the cast throw; wrong element types fail later, when the
     * pair is destructured into Ints.
     */
    @Suppress("UNCHECKED_CAST")
    override fun applyValue(target: ChargeTarget, value : Any?): ChargeTarget = withChargeTime(target, value as Pair<Int, Int>)

    @Suppress("UNCHECKED_CAST")
    override fun applyToRule(rule: CalroLorDB, value : Any?): CalroLorDB = withRuleTime(rule, value as Pair<Int, Int>)

    /**
     * Sets targetTimeInMillis to the next occurrence of hours:minutes in timeZoneId, measured from
     * clock's current time.
     */
    fun withChargeTime(target: ChargeTarget, newValue: Pair<Int, Int>): ChargeTarget {
        val (hours, minutes) = newValue
        return target.copy(
            targetTimeInMillis = nextOccurrenceEpochMillis(
                hours, minutes, clock, timeZoneId
            )
        )
    }

    /**
     * Example: (7, 30) gives 7*3600 + 30*60 = 27000 seconds.
     */
    fun withRuleTime(
        rule: CalroLorDB,
        newValue: Pair<Int, Int>
    ): CalroLorDB {
        val (hours, minutes) = newValue
        return rule.copy(
            targetTime = hours * 3600 + minutes * 60
        )
    }
}
