/*
 * Updater for the preconditioning length in minutes. Any Number is accepted and truncated by
 * toInt, so 12.9 becomes 12. The same integer is written to the stored rule and to the live
 * target, and shouldUpdateSession is true for every update.
 */
package app.charge

import app.charge2.ChargeTarget
import app.charge3.ChargeSessionRepository2
import app.calrolor.CalroLorDao
import app.settings.SettingsRepository
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.charge.rule.model.CalroLorDB

class PreconditionLengthUpdater @javax.inject.Inject constructor(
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
     * A null or non-Number value makes the cast throw before anything is copied.
     */
    @Suppress("UNCHECKED_CAST")
    override fun applyValue(target: ChargeTarget, value: Any?): ChargeTarget =
        withTargetPercent(target, (value as Number).toInt())

    @Suppress("UNCHECKED_CAST")
    override fun applyToRule(rule: CalroLorDB, value: Any?): CalroLorDB =
        withRuleTargetPercent(rule, (value as Number).toInt())

    /**
     * Despite the parameter name, the value is stored as preconditionLengthMins on both the target
     * and the rule.
     */
    fun withTargetPercent(target: ChargeTarget, percent: Int): ChargeTarget =
        target.copy(preconditionLengthMins = percent)

    fun withRuleTargetPercent(rule: CalroLorDB, percent: Int): CalroLorDB =
        rule.copy(preconditionLengthMins = percent)
}
