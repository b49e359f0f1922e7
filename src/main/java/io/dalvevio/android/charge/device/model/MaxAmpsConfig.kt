/*
 * Data transfer object carrying a current amps value, its min and max bounds, and an amps-to-watts
 * multiplier.
 */
package io.dalvevio.android.charge.device.model

import io.dalvevio.android.util.DTO

data class MaxAmpsConfig(
    val currentValue: Int,
    val min: Int,
    val max: Int,
    val ampsToWattsMultiplier: Int
) : DTO
