/*
 * A price held as a text amount plus a currency code.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO
import app.tariffs.PriceDB

data class Price(
    val amount: String,
    val currencyCode: String
) : DTO {
    /**
     * Passes both fields in order to PriceDB.
     */
    fun toDB(): PriceDB =
        PriceDB(
            amount,
            currencyCode
        )
}
