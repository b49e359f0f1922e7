package io.dalvevio.android.sessions.model

import io.dalvevio.android.util.DTO

/**
 * Represents pre-conditioning data for a charging session.
 *
 * Contains a list of pre-conditioning periods for a charging session.
 *
 * @property preconditioningPeriods The list of pre-conditioning periods for the session. @see PreconditioningPeriod
 * @property totalDurationS The total duration of the pre-conditioning in seconds.
 */
data class Preconditioning(
    val preconditioningPeriods: List<PreconditioningPeriod>,
    val totalDurationS: Int? = null
) : DTO
