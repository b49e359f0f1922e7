/*
 * Updater for the charge target percentage. Any Number is truncated by toInt and then widened to
 * Float, so 80.6 becomes 80.0f on both the rule and the target. shouldUpdateSession is not
 * overridden, so setChargeTarget gets false.
 */
package app.charge

import app.charge2.ChargeTarget
import app.charge3.ChargeSessionRepository2
import app.calrolor.CalroLorDao
import app.settings.SettingsRepository
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.charge.rule.model.CalroLorDB

class TargetPercentUpdater @javax.inject.Inject constructor(
    chargeSessionRepository: ChargeSessionRepository2,
    calroLorRepository: CalroLorDao,
    settingsRepository: SettingsRepository,
    carRepository: CarRepository
) : CalroLorUpdater(
    chargeSessionRepository, calroLorRepository, settingsRepository, carRepository
) {
    /**
     * A null or non-Number value makes the cast throw.
     */
    @Suppress("UNCHECKED_CAST")
    override fun applyValue(target: ChargeTarget, value: Any?): ChargeTarget =
        withTargetPercent(target, (value as Number).toInt())

    @Suppress("UNCHECKED_CAST")
    override fun applyToRule(rule: CalroLorDB, value: Any?): CalroLorDB =
        withRuleTargetPercent(rule, (value as Number).toInt())

    /**
     * The round trip through Int drops any fraction before the Float is stored.
     */
    fun withTargetPercent(target: ChargeTarget, percent: Int): ChargeTarget =
        target.copy(targetPercent = percent.toFloat())

    fun withRuleTargetPercent(rule: CalroLorDB, percent: Int): CalroLorDB =
        rule.copy(targetPercent = percent.toFloat())
}
