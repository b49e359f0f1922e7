/*
 * Closed set of brands whose only constant is OHME.
 */
package io.dalvevio.android.util

enum class Brand {
    OHME,
}
