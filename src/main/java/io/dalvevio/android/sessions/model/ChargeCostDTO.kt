/*
 * Pairs a currency code with an amount held as a string; either may be null.
 */
package io.dalvevio.android.sessions.model

import io.dalvevio.android.util.DTO

data class ChargeCostDTO(
    val currencyCode: String?,
    val amount: String?,
): DTO
