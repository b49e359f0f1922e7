/*
 * Reports whether preconditioning is active, with its start and end values, as a DTO.
 */
package io.dalvevio.android.charge.session.model

import io.dalvevio.android.util.DTO

data class PreconditioningInfo(
    val currentlyPreconditioning: Boolean,
    val preconStart: Long,
    val preconEnd: Long
): DTO
