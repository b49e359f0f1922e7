/*
 * Builds a stream of price-cap display data from user settings, country, currency and tariff
 * sources. Each user-settings emission restarts, through flatMapLatest, a combine over the other
 * four flows, with the currency looked up by the settings' currency code; combine waits until all
 * four have emitted, then recomputes on any change. Each result converts the tariff container and
 * the MAX_PRICE setting according to the country's main-unit flag, formats the cap with
 * PriceFormatter, and packs everything into PriceCapData.
 */
package app.electricity.tariff2

import app.charge.state.toCurrencyUnit
import app.charge.state.GetMainCurrencyUnit
import app.country.ObserveUsersCountry
import app.electricity.EnergyDetailsRepository
import app.electricity.TariffRepository
import app.settings.SettingsRepository
import app.tariffs.convertToPence
import app.tariffs.toPounds
import currency.CurrencyRepositoryBase
import io.dalvevio.android.charge.pricing.SettingType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest

class PriceSettingsFlowProvider @javax.inject.Inject constructor(
    private val observeUsersCountry: ObserveUsersCountry,
    private val settingsRepository: SettingsRepository,
    private val currencyRepository: CurrencyRepositoryBase,
    private val tariffInfoContainerRepository: EnergyDetailsRepository,
    private val electricityRepository: TariffRepository,
    private val decimalFormatForPriceDisplay: app.electricity.tariff2.PriceFormatter,
    private val getMainCurrencyUnit: GetMainCurrencyUnit,
): PriceCapSource{

    override fun invoke(): Flow<PriceCapSource.PriceCapData> = settingsRepository.observeUserSettings().flatMapLatest { userSettings ->
        combine(
            observeUsersCountry.observe(),
            currencyRepository.observeCurrency(userSettings.currencyCode),
            tariffInfoContainerRepository.observeTariffInfoContainer(),
            electricityRepository.observeElectricityTariff()
        ){ country, currency, tariffInfoContainer, tariffInfo ->
            val shouldShowMainUnit = country.showMainUnitForTariffPrices
            // Some countries display tariff prices in the main currency unit instead of sub-units
            val tariffInfoContainer = if(shouldShowMainUnit) tariffInfoContainer.convertToPence(true) else tariffInfoContainer

            // Null when settings or chargeSettings are null or no MAX_PRICE entry exists; with
            // several entries, the first one wins.
            val dto = userSettings?.chargeSettings?.find { it.type == SettingType.MAX_PRICE }

            val convertedMaxPrice = dto?.value?.toPounds(shouldShowMainUnit)?.let { priceCap ->
                decimalFormatForPriceDisplay.getFormatterFor(country).format(priceCap)
            }

            // A missing setting or value becomes an empty string.
            val priceCapConvertedValue = convertedMaxPrice.orEmpty()
            val currencyConvertedValue = currency.toCurrencyUnit(shouldShowMainUnit, getMainCurrencyUnit)

            // A missing setting counts as disabled.
            val priceCapEnabled = (dto != null && dto.enabled)

            PriceCapSource.PriceCapData(
                tariffInfo,
                userSettings,
                tariffInfoContainer,
                priceCapConvertedValue,
                currencyConvertedValue,
                shouldShowMainUnit,
                priceCapEnabled
            )
        }
    }
}
