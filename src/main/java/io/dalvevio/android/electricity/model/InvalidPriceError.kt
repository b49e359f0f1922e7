/*
 * Reports a rejected price, with the lowest allowed price and whether zero is accepted.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO

data class InvalidPriceError(val minimumPrice: Double, val zeroAllowed: Boolean) : DTO
