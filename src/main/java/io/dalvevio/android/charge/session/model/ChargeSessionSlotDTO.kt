/*
 * One session slot between two millisecond times, with watts, amps and an optional charge
 * estimate.
 */
package io.dalvevio.android.charge.session.model

import io.dalvevio.android.charge.rule.model.StateOfChargeDTO
import io.dalvevio.android.util.DTO

data class ChargeSessionSlotDTO(
    val startTimeMs: Long,
    val endTimeMs: Long,
    val estimatedSoc: StateOfChargeDTO? = null,
    val watts: Int,
    val amps: Float
) : DTO
