/*
 * Holds a DST flag, a main price and exceptions; both weekend fields are typed Any, so readers
 * must cast them.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO

data class Definition(
        val dstSensitive: Boolean,
        val exceptions: List<Exception>,
        val exceptionsWeekend: Any,
        val mainPrice: Double,
        val mainPriceWeekend: Any
): DTO
