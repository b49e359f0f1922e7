/*
 * Price kept as its text amount plus a currency code; value just returns amount.
 */
package app.tariffs

data class PriceDB(
    val amount: String,
    val currencyCode: String
) {
    val value: String get() = amount
}
