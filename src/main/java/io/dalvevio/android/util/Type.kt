/*
 * Closed set of types whose only constant is HOME.
 */
package io.dalvevio.android.util

enum class Type {
    HOME,
}
