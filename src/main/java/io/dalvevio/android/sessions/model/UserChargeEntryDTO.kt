/*
 * Carries one user charge entry: cost is required, all other fields nullable.
 */
package io.dalvevio.android.sessions.model

import io.dalvevio.android.util.DTO

class UserChargeEntryDTO(
    val cost: Float,
    val odometer: Int?,
    val wh: Int?,
    val notes: String?
) : DTO
