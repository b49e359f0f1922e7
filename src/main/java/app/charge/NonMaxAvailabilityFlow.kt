/*
 * Emits whether non-max charging is available. It recomputes on each emission of user settings,
 * the charge session or the non-max charging setting, once all three have emitted at least once.
 */
package app.charge

import app.charge.state.CalroLorFixed
import app.charge.state.CalroLorUnset
import app.charge.state.toChargeState
import app.charge3.ChargeSessionRepository2
import app.settings.SettingsRepository
import io.dalvevio.android.common.domain.NonMaxChargingSetting
import io.dalvevio.android.user.model.CalroLorConfigType
import kotlinx.coroutines.flow.combine

class NonMaxAvailabilityFlow @javax.inject.Inject constructor(
    private val settingsRepository: SettingsRepository,
    private val chargeSessionRepo: ChargeSessionRepository2,
    private val observeNonMaxChargingSetting: ObserveNonMaxChargingSetting,
) {

    fun observeState() = combine(
        settingsRepository.observeUserSettings(),
        chargeSessionRepo.observeChargeSession(),
        observeNonMaxChargingSetting.observeCalroLorAndDevice(),
    ) { userSettings, chargeSessionInfo, nonMaxSetting ->

        val chargeState = chargeSessionInfo.toChargeState()
        // True only when all three hold: the config type is CHARGE_RULES_SETTABLE, the session's
        // charge state is neither CalroLorUnset nor CalroLorFixed, and the setting is not
        // SOLAR_MAX. For example, a settable config in a CalroLorFixed state gives false.
        val availability =
            userSettings.configTypeEnum == CalroLorConfigType.CHARGE_RULES_SETTABLE
                    &&
                    chargeState
                        .let { it !is CalroLorUnset && it !is CalroLorFixed }
                    &&
                    nonMaxSetting != NonMaxChargingSetting.SOLAR_MAX

        NonMaxAvailability(
            availability = availability,
        )
    }
}
