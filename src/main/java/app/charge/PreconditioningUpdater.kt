/*
 * Updater for the preconditioning on/off switch. The value must be a Boolean, and the same flag is
 * copied onto the stored rule and the live target. shouldUpdateSession returns true, so
 * setChargeTarget always gets true as its second argument.
 */
package app.charge

import app.charge2.ChargeTarget
import app.charge3.ChargeSessionRepository2
import app.calrolor.CalroLorDao
import app.settings.SettingsRepository
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.charge.rule.model.CalroLorDB

class PreconditioningUpdater @javax.inject.Inject constructor(
    chargeSessionRepository: ChargeSessionRepository2,
    calroLorRepository: CalroLorDao,
    settingsRepository: SettingsRepository,
    carRepository: CarRepository
) : CalroLorUpdater(
    chargeSessionRepository, calroLorRepository, settingsRepository, carRepository
) {
    /**
     * Sends true as the second argument of setChargeTarget.
     */
    override fun shouldUpdateSession(): Boolean = true
    /**
     * A null or non-Boolean value makes the cast throw before any write.
     */
    @Suppress("UNCHECKED_CAST")
    override fun applyValue(target: ChargeTarget, value: Any?): ChargeTarget =
        withPreconditioning(target, value as Boolean)

    @Suppress("UNCHECKED_CAST")
    override fun applyToRule(rule: CalroLorDB, value: Any?): CalroLorDB =
        withRulePreconditioning(rule, value as Boolean)

    /**
     * Only preconditioningEnabled changes; the other fields keep the values the base class took
     * from the resolved rule.
     */
    fun withPreconditioning(target: ChargeTarget, enabled: Boolean): ChargeTarget =
        target.copy(preconditioningEnabled = enabled)

    fun withRulePreconditioning(rule: CalroLorDB, enabled: Boolean): CalroLorDB =
        rule.copy(preconditioningEnabled = enabled)
}
