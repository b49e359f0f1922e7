/*
 * Mutable tariff definition implementing CarInfoModel: a main price with optional exception lists,
 * and optional weekend counterparts.
 */
package io.dalvevio.android.electricity.model

import app.util.map.CarInfoModel

/**
 * Every parameter has a default, so on the JVM Kotlin also generates a no-argument constructor.
 */
data class ElectricityTariffDefinitionDB(
    var dstSensitive: Boolean = false,
    var mainPrice: Float = 0f,
    var exceptions: List<TimeDependentPriceDB>? = null,
    var mainPriceWeekend: Float? = null,
    var exceptionsWeekend: List<TimeDependentPriceDB>? = null
) : CarInfoModel
