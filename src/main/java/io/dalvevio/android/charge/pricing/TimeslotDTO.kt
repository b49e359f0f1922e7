/*
 * Mutable time range from one Date to another, neither nullable.
 */
package io.dalvevio.android.charge.pricing

import io.dalvevio.android.util.DTO
import java.util.Date

class TimeslotDTO(
    var from: Date,
    var to: Date
) : DTO
