package app.charge

import address.AddressRepository
import app.account.UserRepository
import app.charge3.ChargeSessionRepository2
import app.calrolor.CalroLorDao
import app.electricity.EnergyDetailsRepository
import app.electricity.TariffRepository
import app.legal.data.LegalDocumentRepository2
import app.settings.SettingsRepository
import currency.CurrencyRepositoryBase
import io.dalvevio.android.car.repo.CarRepository
import java.time.ZoneId
import kotlinx.coroutines.flow.first

class AppInitializer @javax.inject.Inject constructor(
    private val currencyRepository: CurrencyRepositoryBase,
    private val userRepository: UserRepository,
    private val calroLorRepository: CalroLorDao,
    private val tariffInfoContainerRepository: EnergyDetailsRepository,
    private val carRepository: CarRepository,
    private val chargeSessionRepository: ChargeSessionRepository2,
    private val settingsRepository: SettingsRepository,
    private val addressRepository: AddressRepository,
    private val electricityRepository: TariffRepository,
    private val setupRepository: LegalDocumentRepository2,
    private val timeZoneId: ZoneId,
) {

    /**
     * Steps run one after another; an exception stops every later step.
     */
    suspend fun initialize() {

        electricityRepository.fetchCurrentTariff()
        currencyRepository.refresh()

        userRepository.updateTimeZone(timeZoneId)

        // Clearing first makes the next fetch replace any stale cached session info.
        calroLorRepository.clearNextSessionInfo()
        calroLorRepository.getNextSessionInfo()

        tariffInfoContainerRepository.clearEnergyDetails()

        carRepository.fetchDefaultMaxChargeSpeeds()
        carRepository.fetchCarsList()

        // Forced so sessions refresh even when some are already held.
        chargeSessionRepository.refreshSessions(forceRefresh = true)

        // Takes one snapshot of the settings; only its countryCode is used below.
        val settings = settingsRepository.observeSettings().first()

        addressRepository.clearAddress()

        // Depends on the settings snapshot above, so it must stay after it.
        setupRepository.findDocumentByLocale(settings.countryCode)

    }
}
