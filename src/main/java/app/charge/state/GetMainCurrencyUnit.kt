package app.charge.state

/**
 * Gives the names of a currency's main unit (e.g. pound, pounds) for its ISO code.
 */
abstract class GetMainCurrencyUnit {
    abstract fun getCurrencyUnit(currencyCode: String): CurrencyUnit

    operator fun invoke(currencyCode: String): CurrencyUnit = getCurrencyUnit(currencyCode)
}
