/*
 * Emits a Boolean, recomputed whenever the rule list, the user settings or the non-max charging
 * setting changes. It is true only when charge rules are mandatory in settings, the rule's target
 * time does not match according to DepartureTimeUtils.matchesTime, and the non-max setting is
 * anything other than SOLAR_MAX.
 */
package app.charge

import app.calrolor.CalroLorDao
import app.time.DepartureTimeUtils
import app.settings.SettingsRepository
import app.time.secondsToHourOfDay
import app.time.secondsToMinutePart
import io.dalvevio.android.common.domain.NonMaxChargingSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class MandatoryChargeFlowFactory @javax.inject.Inject constructor(
    private val calroLorRepository: CalroLorDao,
    private val settingsRepository: SettingsRepository,
    private val observeNonMaxChargingSetting: ObserveNonMaxChargingSetting
) {

    fun observeState(): Flow<Boolean> {
        return combine(
            calroLorRepository.observeRuleList(),
            settingsRepository.observeUserSettings(),
            observeNonMaxChargingSetting.observeCalroLorAndDevice()
        ) { nextSession, userSettings, nonMax ->
            val targetTime = nextSession.rule.targetTime

            // The rule's targetTime is split into hour and minute parts before the match check.
            val matchesTime = DepartureTimeUtils.matchesTime(
                secondsToHourOfDay(targetTime),
                secondsToMinutePart(targetTime)
            )

            userSettings
                .chargeRulesAreMandatory && !matchesTime && nonMax != NonMaxChargingSetting.SOLAR_MAX
        }
    }

}
