package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO

/**
 * A tariff period: its cost per kWh, currency, start time and length in minutes
 */
data class TariffPeriodDB(
    val costPerKWHAmount: String,
    val currencyCode: String,
    val durationMinutes: Int,
    val startTime: Long
): DTO
