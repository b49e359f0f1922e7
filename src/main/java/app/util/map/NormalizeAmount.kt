package app.util.map

import kotlin.math.roundToLong

/** A money amount rounded to whole cents (pence), e.g. 1.005f gives 1.01f and -0.001f gives 0f. */
fun normalizeAmount(amount: Float): Float = ((amount * 100).roundToLong() / 100f) + 0f
