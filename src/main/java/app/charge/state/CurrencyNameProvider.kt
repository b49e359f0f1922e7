package app.charge.state

import android.icu.util.Currency
import java.util.Locale

class CurrencyNameProvider : GetMainCurrencyUnit() {

    /**
     * Loaded once per instance, and each lookup scans this set in order.
     */
    private val currencies = Currency.getAvailableCurrencies()

    /**
     * A plural count of "2" picks the plural form for the default locale. An unknown code gives
     * "".
     */
    private fun getCurrencyPluralName(currencyCode: String) =
        currencies.find { it.currencyCode == currencyCode }?.getName(
            /* locale = */ Locale.getDefault(),
            /* nameStyle = */ Currency.PLURAL_LONG_NAME,
            /* pluralCount = */ "2",
            /* isChoiceFormat = */ null
        ).orEmpty()

    private fun getCurrencyName(currencyCode: String) =
        currencies.find { it.currencyCode == currencyCode }?.getName(
            /* locale = */ Locale.getDefault(),
            /* nameStyle = */ Currency.LONG_NAME,
            /* isChoiceFormat = */ null
        ).orEmpty()

    /**
     * `singular` holds the singular long name and `plural` holds the plural long name. Both are empty
     * for an unknown code.
     */
    override fun getCurrencyUnit(currencyCode: String) = CurrencyUnit(
        singular = getCurrencyName(currencyCode),
        plural = getCurrencyPluralName(currencyCode),
    )
}
