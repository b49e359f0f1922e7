/*
 * Plain data holder for a day, month and year, implementing DateValue and DTO.
 */
package io.dalvevio.android.util.time

import io.dalvevio.android.util.DTO

data class DateDTO (
    override val day: Int,
    override val month: Int,
    override val year: Int
)  : DateValue(), DTO
