/*
 * Rounding directions for floating-point values: to the closest value, upward, or downward.
 */
package io.dalvevio.android.util

enum class FloatingPointRoundingRule {
    CLOSEST,
    UP,
    DOWN,
}
