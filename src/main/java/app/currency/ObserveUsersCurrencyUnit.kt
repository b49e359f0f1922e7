/*
 * Streams the unit that tariff prices are shown in, built from the user's settings, the user's
 * country and the currency record for the settings' currency code.
 */
package app.currency

import app.charge.state.CurrencyUnit
import app.charge.state.GetMainCurrencyUnit
import app.charge.state.toCurrencyUnit
import app.country.ObserveUsersCountry
import app.settings.SettingsRepository
import currency.CurrencyRepositoryBase
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest

/** The unit tariff prices are shown in: the main unit of the user's currency or its sub-unit. */
@OptIn(ExperimentalCoroutinesApi::class)
class ObserveUsersCurrencyUnit @Inject constructor(
    private val settingsRepository: SettingsRepository,
    private val observeUsersCountry: ObserveUsersCountry,
    private val currencyRepository: CurrencyRepositoryBase,
    private val getMainCurrencyUnit: GetMainCurrencyUnit,
) {
    /**
     * Each settings emission cancels the previous combination and starts one for that currency
     * code. combine emits only once both the country and the currency have emitted, then again
     * whenever either changes. The country's showMainUnitForTariffPrices flag and
     * getMainCurrencyUnit are passed to toCurrencyUnit, which picks the unit.
     */
    fun observe(): Flow<CurrencyUnit> = settingsRepository.observeUserSettings().flatMapLatest { settings ->
        combine(observeUsersCountry.observe(), currencyRepository.observeCurrency(settings.currencyCode)) { country, currency ->
            currency.toCurrencyUnit(country.showMainUnitForTariffPrices, getMainCurrencyUnit)
        }
    }

    operator fun invoke(): Flow<CurrencyUnit> = observe()
}
