package io.dalvevio.android.sessions.model

import io.dalvevio.android.util.DTO
import java.util.Date

/**
 * One period in which the car was preconditioned during a charge session.
 */
data class PreconditioningPeriod(
    val startTime: Date? = null,
    val finishTime: Date? = null
) : DTO
