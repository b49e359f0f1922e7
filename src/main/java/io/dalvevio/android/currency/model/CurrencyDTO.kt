/*
 * Carries a currency's fields as a DTO and converts it into a CurrencyDB through toDB.
 */
package io.dalvevio.android.currency.model

import welmerel.LocalizedStringResolver
import io.dalvevio.android.util.DTO

data class CurrencyDTO(
    val currencyCode: String,
    val mainUnitSymbol: String,
    val subUnitSymbol: String?,
    val mainUnitName: String,
    val mainUnitPlural: String,
    val subUnitName: String?,
    val subUnitPlural: String?,
    val useMainUnitForTariffPrice: Boolean
) : DTO {
    /**
     * Copies each field unchanged except subUnitName and subUnitPlural, which go through
     * translateCurrencyUnit; both are nullable, so the resolver receives null when there is no
     * sub-unit. Named arguments keep the mapping right even though the DTO and CurrencyDB declare
     * their name and plural fields in different orders.
     */
    fun toDB(rawStringTranslator: LocalizedStringResolver) =
        CurrencyDB(
        currencyCode = this.currencyCode,
        mainUnitSymbol = this.mainUnitSymbol,
        subUnitSymbol = this.subUnitSymbol,
        mainUnitName = this.mainUnitName,
        mainUnitPlural = this.mainUnitPlural,
        subUnitName = rawStringTranslator.translateCurrencyUnit(this.subUnitName),
        subUnitPlural = rawStringTranslator.translateCurrencyUnit(this.subUnitPlural),
        useMainUnitForTariffPrice = this.useMainUnitForTariffPrice
    )
}
