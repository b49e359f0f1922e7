package app.electricity.tariff2

import app.account.UserRepository
import app.charge.state.Success
import app.charge.state.ViewState
import app.calrolor.CalroLorDao
import app.electricity.EnergyDetailsRepository
import app.electricity.TariffRepository
import app.settings.SettingsRepository
import io.dalvevio.android.electricity.model.ElectricityTariffDB
import java.time.ZoneId

/**
 * Handles ensuring tariff data summary and prices are refreshed after an update.
 */
class TariffDataRefresher @javax.inject.Inject constructor(
    private val electricityRepository: TariffRepository,
    private val tariffInfoContainerRepository: EnergyDetailsRepository,
    private val calroLorRepository: CalroLorDao,
    private val userRepository: UserRepository,
    private val settingsRepository: SettingsRepository,
    private val timeZoneId: ZoneId
) {

    /**
     * Returns the outcome of the initial attempt to saveTariff.
     */
    suspend fun refreshTariffData(electricityTariff: ElectricityTariffDB): ViewState =
        electricityRepository.saveTariff(electricityTariff)
            .also { result ->
                if (result is Success) {
                    // The saveTariff result is returned whatever happens here. A failing step is
                    // swallowed and skips every step after it.
                    try {
                        // Refresh tariff summary info
                        tariffInfoContainerRepository.clearEnergyDetails()
                        settingsRepository.refreshSettings()
                        // Refresh associated charge rule data
                        calroLorRepository.getNextSessionInfo()
                        // Next session info is fetched before it is cleared; the fetched value is
                        // discarded.
                        calroLorRepository.clearNextSessionInfo()
                        // Uses the zone passed in at construction, not one read at call time.
                        userRepository.refreshUser(timeZoneId)
                    } catch (e: Exception) {
                        // Ignore exceptions when refreshing
                    }
                }
            }
}
