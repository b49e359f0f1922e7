package app.tariffs

import io.dalvevio.android.electricity.model.UserDefinedDailyTimeSlot

/**
 * Stored form of a user-defined daily tariff (UserDefinedDailyTariff), embedded in
 * [TariffInfoContainerDB]; pricingSchedule is kept as JSON by ArrayListJsonConverter.
 */
data class TariffDetails(
    val id: String?,
    val supplierId: String?,
    val supplierDisplayName: String?,
    val currencyCode: String?,
    val timeZone: String?,
    val dstSensitive: Boolean,
    val defaultPrice: Float,
    val pricingSchedule: ArrayList<UserDefinedDailyTimeSlot>?,
) {
    val supplierName: String? get() = supplierDisplayName
    val tariffName: String? get() = supplierDisplayName
}
