/*
 * Carries a custom tariff's supplier name, time zone, DST flag, default price and a list of
 * Timeslot entries.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO

data class CustomTariffBodyDTO (
    val supplierDisplayName: String,
    val timeZone: String,
    val dstSensitive: Boolean,
    val defaultPrice: Float,
    val pricingSchedule: ArrayList<Timeslot>
): DTO
