/*
 * Builds the price cap and tariff info section state from user settings and seven observed
 * sources. Each time user settings emit, a new combine is started that gathers country, non-max
 * charging setting, the settings' currency, energy details, charge session, rule list and the
 * solar price cap prompt into one input snapshot. invoke maps every snapshot to a BannerUiState.
 * Most of its fields are copied straight from the snapshot. Only the price cap text depends on
 * whether a max price is enabled and whether a tariff is present.
 */
package app.charge

import app.charge.state.GetMainCurrencyUnit
import app.charge.state.TextResource
import app.charge2.ChargeStatus
import app.charge3.ChargeSessionRepository2
import app.calrolor.CalroLorDao
import app.country.ObserveUsersCountry
import app.electricity.EnergyDetailsRepository
import app.electricity.tariff2.PriceFormatter
import app.settings.SettingsRepository
import app.tariffs.TariffInfoContainerDB
import app.util.map.formatCurrencyUnit as formatCurrency
import app.charge.SolarPriceCapPromptSource as ObserveShowSolarPriceCapInfoTile
import app.charge.TariffInfoProvider as ChargeRelatedInfoSectionState
import app.charge.TariffInfoProvider.TariffInfoSnapshot as BannerInputs
import app.charge.TariffInfoProvider.TariffRelatedInfoSectionState as BannerUiState
import currency.CurrencyRepositoryBase
import io.dalvevio.android.R
import io.dalvevio.android.address.model.Country
import io.dalvevio.android.charge.rule.model.NextSessionInfoDB
import io.dalvevio.android.common.domain.NonMaxChargingSetting
import io.dalvevio.android.currency.model.CurrencyDB
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * Collects and merges all dependent components into new flow
 * to compute ChargeBanner ViewState
 */
internal class ChargeBannerStateFlow @javax.inject.Inject constructor(
    private val observeUsersCountry: ObserveUsersCountry,
    private val settingsRepository: SettingsRepository,
    private val currencyRepository: CurrencyRepositoryBase,
    private val tariffInfoContainerRepository: EnergyDetailsRepository,
    private val calroLorRepository: CalroLorDao,
    private val chargeSessionRepo: ChargeSessionRepository2,
    private val decimalFormatForPriceDisplay: PriceFormatter,
    private val observeNonMaxChargingSetting: ObserveNonMaxChargingSetting,
    private val getMainCurrencyUnit: GetMainCurrencyUnit,
    private val observeShowSolarPriceCapInfoTile: ObserveShowSolarPriceCapInfoTile
) : ChargeRelatedInfoSectionState {

    /**
     * flatMapLatest cancels the running combine whenever user settings emit, so the currency
     * lookup always follows the latest currencyCode. The combine emits nothing until each of the
     * seven sources has emitted at least once. The inputs array keeps the argument order: index 0
     * is country and index 6 is the solar prompt flag. Reordering or adding a source means
     * updating every index below, or a cast fails at runtime with ClassCastException.
     */
    private val stateFlow = settingsRepository
        .observeUserSettings()
        .flatMapLatest { userSettings ->
            combine(
                observeUsersCountry.observe(),
                observeNonMaxChargingSetting.observeCalroLorAndDevice(),
                currencyRepository.observeByCode(userSettings.currencyCode),
                tariffInfoContainerRepository.observeEnergyDetailsList(),
                chargeSessionRepo.observeChargeSession(),
                calroLorRepository.observeRuleList(),
                observeShowSolarPriceCapInfoTile.observePriceCapPrompt()
            ) { inputs ->
                BannerInputs(
                    country = inputs[0] as Country,
                    nonMaxChargingSetting = inputs[1] as NonMaxChargingSetting,
                    currencyDB = inputs[2] as CurrencyDB,
                    tariffInfoContainerDB = inputs[3] as TariffInfoContainerDB,
                    chargeStatusDB = inputs[4] as ChargeStatus,
                    nextSessionInfoDB = inputs[5] as NextSessionInfoDB,
                    userSettingsDTO = userSettings,
                    getMainCurrencyUnit = getMainCurrencyUnit,
                    solarAdditions = inputs[6] as Boolean,
                    decimalFormatForPriceDisplay = decimalFormatForPriceDisplay,
                )
            }
        }

    /**
     * Each snapshot yields one BannerUiState. Both branches set the same fields from the same
     * snapshot calls and differ only in priceCapDetails, so a change to any other field has to be
     * made in both.
     */
    override operator fun invoke(): Flow<BannerUiState> = stateFlow.map { banner ->
        if (banner.isMaxPriceEnabled()) {
            // With a max price enabled, the text is the per-kWh price resource. It is filled with
            // the formatted max price and with a currency unit string built by formatCurrency from
            // buildPriceCapDetails() and that same formatted price.
            BannerUiState(
                priceCapDetails = TextResource(
                    R.string.price_value_and_unit_per_kwh,
                    banner.formatMaxPrice(),
                    formatCurrency(
                        banner.buildPriceCapDetails(),
                        banner.formatMaxPrice()
                    )
                ),
                isTariffPresent = banner.hasTariffInfo(),
                tariffName = banner.tariffName,
                enabled = banner.isPriceCapAvailable(),
                showRegulatedChargingTile = banner.hasPeakPeriods(),
                showIOGTariffInfo = banner.isChargeRulesMandatory(),
                visible = banner.isNonMaxChargingAvailable(),
                showSolarInfoPanel = banner.solarAdditions,
            )
        } else {
            // Without a max price, no price is shown, only a fixed message.
            BannerUiState(
                priceCapDetails = if (banner.hasTariffInfo()) {
                    // A tariff is present but the cap is off.
                    TextResource(R.string.price_cap_disabled)
                } else {
                    // No tariff is set, so the message points to the missing tariff instead of a
                    // disabled cap.
                    TextResource(R.string.home_screen_energy_settings_price_cap_no_tariff_set)
                },
                isTariffPresent = banner.hasTariffInfo(),
                tariffName = banner.tariffName,
                enabled = banner.isPriceCapAvailable(),
                showRegulatedChargingTile = banner.hasPeakPeriods(),
                showIOGTariffInfo = banner.isChargeRulesMandatory(),
                visible = banner.isNonMaxChargingAvailable(),
                showSolarInfoPanel = banner.solarAdditions,
            )
        }
    }
}
