/*
 * Carries one user-defined electricity tariff, with supplier, currency, time zone and separate
 * weekday and weekend price lists.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO

/**
 * Data-class equality compares every field, including the untyped tariff lists and logo value.
 */
data class UserDefinedTariff(
    val currencyCode: String,
    val currencyUnit: String,
    val definition: Definition,
    val dualPricedTariff: Boolean,
    val id: String,
    val logoUrl: Any?,
    val periodLengthInMinutes: Int,
    val supplierDisplayName: String,
    val supplierId: String,
    val tariffDisplayName: String,
    val timeDependentPowerId: Any,
    val timeZone: String,
    val weekdayTariff: List<Any?>,
    val weekendTariff: List<Any?>
) : DTO
