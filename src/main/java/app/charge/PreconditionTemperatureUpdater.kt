/*
 * Updater for the preconditioning temperature. The value is cast to Number and truncated by toInt,
 * so 21.7 is stored as 21. The same integer goes to the stored rule and the live target, and
 * shouldUpdateSession returns true.
 */
package app.charge

import app.charge2.ChargeTarget
import app.charge3.ChargeSessionRepository2
import app.calrolor.CalroLorDao
import app.settings.SettingsRepository
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.charge.rule.model.CalroLorDB

class PreconditionTemperatureUpdater @javax.inject.Inject constructor(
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
     * A null or non-Number value makes the cast throw.
     */
    @Suppress("UNCHECKED_CAST")
    override fun applyValue(target: ChargeTarget, value: Any?): ChargeTarget =
        withTargetPercent(target, (value as Number).toInt())

    @Suppress("UNCHECKED_CAST")
    override fun applyToRule(rule: CalroLorDB, value: Any?): CalroLorDB =
        withRuleTargetPercent(rule, (value as Number).toInt())

    /**
     * Despite the function names, these copy only preconditionTemperature; no percent field is
     * touched.
     */
    fun withTargetPercent(target: ChargeTarget, temperature: Int): ChargeTarget =
        target.copy(preconditionTemperature = temperature)

    fun withRuleTargetPercent(rule: CalroLorDB, temperature: Int): CalroLorDB =
        rule.copy(preconditionTemperature = temperature)
}
