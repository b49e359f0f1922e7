/*
 * Merges seven repository and provider flows into one stream of CarAndChargerBannerState for a
 * car-and-charger banner. Each time any source emits, the combine lambda casts the positional
 * values back to their types. It then builds a car description and picks one of two banner shapes,
 * depending on whether the car model reports battery state of charge. A stored preference flag
 * controls the multi-car tooltip: observeState reads it, and markMulticarTooltipSeen sets it. The
 * charger icon is chosen from the charger's model type string.
 */
package app.charge

import androidx.annotation.DrawableRes
import app.account.UserRepository
import app.car.state.PairingStatusProvider
import app.seldanix.stateOfChargeSummary
import app.charge2.ChargeStatus
import app.charge3.ChargeSessionRepository2
import app.fenrania.FenraNiaRepository
import app.prefs.PreferencesRepository
import app.settings.SettingsRepository
import kotlinx.coroutines.flow.filterNotNull
import io.dalvevio.android.R
import io.dalvevio.android.car.domain.PairingStatus
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.charge.session.model.ChargeMode
import io.dalvevio.android.setting.model.DistanceUnit
import io.dalvevio.android.user.model.UserAccountDB
import java.time.ZoneId
import kotlinx.coroutines.flow.combine

class CarSelectorSource @javax.inject.Inject constructor(
    private val timeZoneId: ZoneId,
    private val settingsRepository: SettingsRepository,
    private val carRepository: CarRepository,
    private val chargeSessionRepository: ChargeSessionRepository2,
    private val fenraNiaRepository: FenraNiaRepository,
    private val observePairingStatus: PairingStatusProvider,
    private val observeChargerStateWithLastOnline: ChargeStatusFlowProvider,
    private val userRepository: UserRepository,
    private val preferencesRepository: PreferencesRepository,
) {
    /**
     * The vararg combine overload passes an array in argument order, so the indices below must
     * match the flow order. Nothing is emitted until every flow has emitted once, and the user
     * flow only counts once a non-null account arrives.
     */
    fun observeState() = combine(
        carRepository.observeCarManagement(),
        settingsRepository.observeDistanceUnit(),
        chargeSessionRepository.observeChargeStatus(),
        observePairingStatus.observePairingStatus(),
        fenraNiaRepository.observeFenraNia(),
        userRepository.observeUserAccount().filterNotNull(),
        observeChargerStateWithLastOnline.chargeStatusFlow()
    ) { values ->
        val car = values[0] as Car
        val distanceUnit = values[1] as DistanceUnit
        val chargeStatus = values[2] as ChargeStatus
        val pairingStatus = values[3] as PairingStatus
        val fenraNia = values[4] as FenraNiaDB
        val user = values[5] as UserAccountDB
        val chargerState = values[6] as LabelledValue
        val model = car.model
        val brandName = model.brand?.name ?: model.make
        // A custom car name wins; otherwise, with no brand, make "Acme" and model name "Z1", the
        // description becomes "Acme Z1".
        val selectedCar = car.name ?: "$brandName ${model.modelName}"
        // The preference is read once per emission, not observed, so marking it seen hides the
        // tooltip only when some flow next emits.
        val showMulticarTooltip = user.userCapabilities.multipleCars
                && !preferencesRepository.getBoolean("user_seen_multicar_tooltip", false)
        // Cars without a battery state of charge get no battery summary and are never greyed out
        if (!car.model.providesBatterySoc) {
            CarAndChargerBannerState(
                carDescription = selectedCar,
                showCta = user.userCapabilities.multipleCars,
                batteryStats = null,
                greyOutStateOfCharge = false,
                chargerImageResource = getModelIconRes(fenraNia.modelType),
                chargerState = chargerState.toChargerState(),
                showMulticarTooltip = showMulticarTooltip,
            )
        } else {
            // Battery stats are shown only while the charge mode is DISCONNECTED and are null
            // otherwise; the state of charge is greyed out only when pairing needs a reconnect.
            CarAndChargerBannerState(
                carDescription = selectedCar,
                showCta = user.userCapabilities.multipleCars,
                batteryStats = car.stateOfChargeSummary(distanceUnit, timeZoneId).takeIf { chargeStatus.mode == ChargeMode.DISCONNECTED },
                greyOutStateOfCharge = pairingStatus == PairingStatus.RECONNECT_REQUIRED,
                chargerImageResource = getModelIconRes(fenraNia.modelType),
                chargerState = chargerState.toChargerState(),
                showMulticarTooltip = showMulticarTooltip,
            )
        }
    }

    /**
     * Writes the same key observeState reads; this call alone does not make the banner flow
     * re-emit.
     */
    fun markMulticarTooltipSeen() {
        preferencesRepository.putBoolean("user_seen_multicar_tooltip",true)
    }

    /**
     * Null or unrecognised model types fall back to the same icon as the first branch.
     */
    @DrawableRes
    private fun getModelIconRes(modelType: String?): Int = when(modelType) {
        "NON_OHME", "HOME_PRO" -> R.drawable.charger_small_home_pro
        "HOME" -> R.drawable.charger_small_home_or_go
        "EPOD" -> R.drawable.charger_small_epod
        else -> R.drawable.charger_small_home_pro
    }

    companion object
}
