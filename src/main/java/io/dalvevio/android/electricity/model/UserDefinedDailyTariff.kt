package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO

/**
Key details of a user defined daily price tariff for a supplier
@param id of the object
@param supplierId the identifier of the electricity supplier
@param supplierDisplayName is the name displayed to the user
@param currencyCode is the string for the currency used in prices
@param timeZone indicates the time zone used in the tariff
@param dstSensitive indicates if the custom rates are subject to daylight savings time
@param defaultPrice is the default price
@param pricingSchedule is the list of timeslots for the custom rates
 */
data class UserDefinedDailyTariff(
    val id: String? = null,
    val supplierId: String? = null,
    val supplierDisplayName: String,
    val currencyCode: String? = null,
    val timeZone: String? = null,
    val dstSensitive: Boolean,
    val defaultPrice: Float,
    val pricingSchedule: List<UserDefinedDailyTimeSlot>
) : DTO
