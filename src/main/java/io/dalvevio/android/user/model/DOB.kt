/*
 * Supplies day, month and year to DateValue's abstract fields, as a DTO.
 */
package io.dalvevio.android.user.model

import io.dalvevio.android.util.DTO
import io.dalvevio.android.util.time.DateValue

data class DOB(
    override val day: Int,
    override val month: Int,
    override val year: Int
) : DateValue(), DTO
