/*
 * Carries a battery score, a cycle-use percentage and added range in km; each value may be null.
 */
package io.dalvevio.android.sessions.model

import io.dalvevio.android.util.DTO

data class BatteryStats(
    val batteryScore: Float?,
    val batteryCycleUsePercent: Int?,
    val rangeAddedKm: Float?,
) : DTO
