/*
 * Holds one currency's code, symbols, unit names and plurals as a CarInfoModel; every sub-unit
 * field is nullable, while the main-unit fields are not.
 */
package io.dalvevio.android.currency.model

import app.util.map.CarInfoModel

class CurrencyDB(
    val currencyCode: String,
    val mainUnitSymbol: String,
    val subUnitSymbol: String?,
    val mainUnitName: String,
    val subUnitName: String?,
    val mainUnitPlural: String,
    val subUnitPlural: String?,
    val useMainUnitForTariffPrice: Boolean
) : CarInfoModel
