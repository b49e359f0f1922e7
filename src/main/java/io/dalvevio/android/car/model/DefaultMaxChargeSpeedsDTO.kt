/*
 * Pairs a list of max charge speed options with one default value.
 */
package io.dalvevio.android.car.model

import io.dalvevio.android.util.DTO

data class DefaultMaxChargeSpeedsDTO(
    val speeds: List<Int>,
    val default: Int
) : DTO
