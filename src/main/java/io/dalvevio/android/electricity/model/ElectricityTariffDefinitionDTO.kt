/*
 * Holds a tariff: a main price, optional time-dependent exceptions, optional weekend counterparts,
 * and a DST flag.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO

data class ElectricityTariffDefinitionDTO(
    val dstSensitive: Boolean,
    val mainPrice: Float,
    val exceptions: List<TimeDependentPriceDTO>?,
    val mainPriceWeekend: Float?,
    val exceptionsWeekend: List<TimeDependentPriceDTO>?,
) : DTO
