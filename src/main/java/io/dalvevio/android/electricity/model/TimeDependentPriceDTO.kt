package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO

/**
 * A price that applies from startTime until endTime
 */
data class TimeDependentPriceDTO(val price: Float, val startTime: String, val endTime: String) : DTO
