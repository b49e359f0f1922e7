/*
 * Declares a source of tariff section state as a Flow, together with the snapshot and state types
 * that go with it. TariffInfoSnapshot holds one moment's country, currency, tariff, charge status,
 * next session and user settings data, and answers each question the section needs, such as
 * whether a max price is enabled and how to format it. TariffRelatedInfoSectionState is the flat
 * result of those answers. PriceCalculationWindow pairs a calculation end date with its optional
 * text.
 */
package app.charge

import app.charge.state.Calculating
import app.charge.state.CalroLorFixed
import app.charge.state.Outcome
import app.charge.state.TextResource
import app.charge.state.UnpluggedStatus
import app.charge.state.toChargeState
import app.charge.state.toCurrencyUnit
import app.charge.state.GetMainCurrencyUnit
import app.charge2.ChargeStatus
import app.electricity.tariff2.PriceFormatter
import app.tariffs.TariffInfoContainerDB
import app.tariffs.toPounds
import io.dalvevio.android.address.model.Country
import io.dalvevio.android.charge.pricing.SettingType
import io.dalvevio.android.charge.rule.model.NextSessionInfoDB
import io.dalvevio.android.charge.session.model.ChargeSettingDTO
import io.dalvevio.android.common.domain.NonMaxChargingSetting
import io.dalvevio.android.currency.model.CurrencyDB
import io.dalvevio.android.user.model.UserSettingsDTO
import kotlinx.coroutines.flow.Flow
import java.util.Date

interface TariffInfoProvider {
    operator fun invoke(): Flow<TariffRelatedInfoSectionState>

    class TariffInfoSnapshot(
        private val country: Country,
        private val currencyDB: CurrencyDB,
        private val tariffInfoContainerDB: TariffInfoContainerDB,
        private val chargeStatusDB: ChargeStatus,
        private val nextSessionInfoDB: NextSessionInfoDB,
        private val userSettingsDTO: UserSettingsDTO,
        private val getMainCurrencyUnit: GetMainCurrencyUnit,
        val solarAdditions: Boolean,
        private val nonMaxChargingSetting: NonMaxChargingSetting,
        private val decimalFormatForPriceDisplay: PriceFormatter
    ) {
        // Builds the currency unit shown with the price cap, choosing the unit by the country's
        // showMainUnitForTariffPrices flag.
        fun buildPriceCapDetails() = currencyDB.toCurrencyUnit(
            country.showMainUnitForTariffPrices,
            getMainCurrencyUnit
        )

        fun isPriceCapAvailable() = chargeState !is Calculating

        // False both when no MAX_PRICE setting exists and when it exists but is disabled.
        fun isMaxPriceEnabled() = findMaxPriceSetting()?.enabled == true

        // Returns an empty string when the setting or its value is missing. Otherwise it converts
        // the value with the same country flag that picks the unit and formats it with the
        // country's formatter, so the number matches the unit shown beside it.
        fun formatMaxPrice(): String {
            val maxPriceSetting = findMaxPriceSetting()
            return when (val maxPriceValue = maxPriceSetting?.value) {
                null -> ""
                else ->
                    decimalFormatForPriceDisplay
                        .getFormatterFor(country)
                        .format(maxPriceValue.toPounds(country.showMainUnitForTariffPrices))
            }
        }

        fun isChargeRulesMandatory() = userSettingsDTO.chargeRulesAreMandatory

        fun hasTariffInfo() = tariffInfoContainerDB.tariffInfo != null

        fun hasPeakPeriods() =
            chargeState.hasRequiredPeriods(nextSessionInfoDB, chargeStatusDB)

        fun isNonMaxChargingAvailable(): Boolean =
            chargeState !is CalroLorFixed &&
                nonMaxChargingSetting != NonMaxChargingSetting.SOLAR_MAX

        // A getter, so the outcome is recomputed from the charge status on every access rather
        // than stored.
        val chargeState
            get() = chargeStatusDB.toChargeState()

        // A user-defined daily tariff takes precedence, even when it has no name.
        val tariffName
            get() = if (tariffInfoContainerDB.userDefinedDailyTariff != null) {
                tariffInfoContainerDB.userDefinedDailyTariff?.supplierName
            } else {
                tariffInfoContainerDB.tariffInfo?.tariffName
            }

        // When unplugged, the next session's peak periods are checked; for any other outcome, the
        // current status's periods are checked. A null or empty list gives false.
        private fun Outcome.hasRequiredPeriods(
            nextSessionInfo: NextSessionInfoDB,
            chargeStatus: ChargeStatus
        ): Boolean {
            val isUnplugged = this is UnpluggedStatus

            return if (isUnplugged) {
                !nextSessionInfo.peakPeriods.isNullOrEmpty()
            } else {
                !chargeStatus.peakPeriods.isNullOrEmpty()
            }
        }

        // Returns the first MAX_PRICE setting if there are several, and null when chargeSettings
        // is null.
        fun findMaxPriceSetting(): ChargeSettingDTO? =
            userSettingsDTO.chargeSettings?.find { it.type == SettingType.MAX_PRICE }
    }

    data class TariffRelatedInfoSectionState(
        val priceCapDetails: TextResource,
        val isTariffPresent: Boolean,
        val tariffName: String?,
        val enabled: Boolean,
        val showRegulatedChargingTile: Boolean,
        val showIOGTariffInfo: Boolean,
        val visible: Boolean,
        val showSolarInfoPanel: Boolean
    )

    class PriceCalculationWindow(val calculatedUntil: Date, val calculatedUntilText: String?) {
        /** The slots that charge under the cap, one "from - to" line each. */
        val chargeMinutes: String? get() = calculatedUntilText
    }
}
