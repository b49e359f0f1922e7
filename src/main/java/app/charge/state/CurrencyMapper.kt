/*
 * Maps a CurrencyDB to a CurrencyUnit, either via getMainCurrencyUnit by currency code or from its
 * own sub-unit names.
 */
package app.charge.state

import io.dalvevio.android.currency.model.CurrencyDB

fun CurrencyDB.toCurrencyUnit(
    useMainCurrency: Boolean,
    getMainCurrencyUnit: GetMainCurrencyUnit,
): CurrencyUnit {
    return if (useMainCurrency) {
        getMainCurrencyUnit(currencyCode)
    } else {
        // Null sub-unit names become empty strings.
        CurrencyUnit(subUnitName.orEmpty(), subUnitPlural.orEmpty())
    }
}
