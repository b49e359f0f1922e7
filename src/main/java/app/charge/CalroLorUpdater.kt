/*
 * Applies one user-edited value to the stored next-session rule and, while a charge session is
 * unfinished, to the live charge target. applyUpdate takes the first combined emission of charge
 * status, rule data and settings, and resolves the current rule from them. It writes the
 * next-session info through applyToRule, then builds a ChargeTarget from that rule and the status,
 * passes it through applyValue and sends it with the shouldUpdateSession flag. Subclasses supply
 * those three hooks for one field. The resolved rule is kept in currentRule and fed into the next
 * resolve.
 */
package app.charge

import app.charge.state.ExceptionState
import app.charge.state.Success
import app.charge.state.ViewState
import app.charge.state.isNotFinishedState
import app.charge.state.toChargeState
import app.charge2.ChargeStatus
import app.charge2.ChargeTarget
import app.charge3.ChargeSessionRepository2
import app.calrolor.CalroLorDao
import app.ruleresolver.CalroLorResolver
import app.settings.SettingsRepository
import app.time.dateToEpochMillis as epochMillis
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.charge.pricing.SettingType
import io.dalvevio.android.charge.rule.model.CalroLorDB
import io.dalvevio.android.charge.rule.model.NextSessionInfoDB
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

abstract class CalroLorUpdater(
    private val chargeSessionRepository: ChargeSessionRepository2,
    val calroLorRepository: CalroLorDao,
    private val settingsRepository: SettingsRepository,
    private val carRepository: CarRepository
) {
    /**
     * Last rule returned by CalroLorResolver; it is passed back in on the next call, so results
     * can depend on earlier calls made on the same instance.
     */
    private var currentRule: CalroLorDB? = null
    /**
     * Sets the edited field on the target built from the resolved rule and status; value is the
     * same object given to applyUpdate.
     */
    abstract fun applyValue(target: ChargeTarget, value : Any?): ChargeTarget
    /**
     * Sets the edited field on the stored next-session rule before it is inserted again.
     */
    abstract fun applyToRule(rule: CalroLorDB, value : Any?): CalroLorDB
    /**
     * Passed as the second argument of setChargeTarget; subclasses that do not override it send
     * false.
     */
    open fun shouldUpdateSession() = false
    /**
     * first() ends collection after one combined emission, so the block runs once, after each of
     * the three flows has emitted at least once.
     */
    suspend fun applyUpdate(value : Any?, isSettingsModelOnly: Boolean): ViewState =
        combine(
            chargeSessionRepository.observeChargeStatus(),
            calroLorRepository.observeRuleList(),
            settingsRepository.observeSettings()
        )
        { status, nextSessionInfo, settings ->
            val chargeState = status.toChargeState()

            // True only when a MAX_PRICE setting exists and is enabled; a missing list or entry
            // gives false, which then sets restartChargeSession.
            val supportsMaxPrice =
                settings.chargeSettings?.firstOrNull { it.type == SettingType.MAX_PRICE }?.enabled == true

            val resolvedCurrentRule = CalroLorResolver.resolve(
                chargeState,
                nextSessionInfo,
                status,
                currentRule
            )

            currentRule = resolvedCurrentRule

            // A settings-only change during an unfinished session skips writing the next session rule
            val ruleUpdateResult = if(isSettingsModelOnly && chargeState.isNotFinishedState()){
                null
            } else {
                writeNextSessionInfo(nextSessionInfo, value)
            }

            // A failed rule write blocks the session update; a null result (settings-only skip)
            // does not.
            val chargeSessionUpdateResult =
                if (chargeState.isNotFinishedState() && ruleUpdateResult !is ExceptionState) {
                    updateChargeSession(status, supportsMaxPrice, resolvedCurrentRule, value)
                } else {
                    null
                }

            // Only a Success clears the next-session info; an ExceptionState or a skipped write
            // leaves it in place.
            if (ruleUpdateResult is Success) {
                calroLorRepository.clearNextSessionInfo()
            }

            // ruleUpdateResult is null only when the session is unfinished, and in that case the
            // session update has run and is non-null, so this fallback never receives null.
            chargeSessionUpdateResult ?: ruleUpdateResult!!
        }.first()

    private suspend fun writeNextSessionInfo(
        nextSessionInfo: NextSessionInfoDB,
        newChargeTime: Any?
    ): ViewState = calroLorRepository.insertNextSessionInfo(
        nextSessionInfo.copy(rule = applyToRule(nextSessionInfo.rule, newChargeTime))
    )

    private suspend fun updateChargeSession(
        status: ChargeStatus,
        supportsMaxPrice: Boolean,
        resolvedCurrentRule: CalroLorDB,
        value : Any?,
    ): ViewState =
        chargeSessionRepository.setChargeTarget(
            applyValue(ChargeTarget(
                chargeSessionId = status.sessionId,
                targetPercent = resolvedCurrentRule.targetPercent,
                readyByTime = status.targetTime.epochMillis(),
                preconditioningEnabled = resolvedCurrentRule.preconditioningEnabled,
                preconditionLengthMins = resolvedCurrentRule.preconditionLengthMins,
                preconditionTemperature = resolvedCurrentRule.preconditionTemperature,
                restartChargeSession = supportsMaxPrice
            ),value), shouldUpdateSession())
}
