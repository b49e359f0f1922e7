/*
 * Three measurement systems; IMPERIAL_US is kept apart from IMPERIAL.
 */
package io.dalvevio.android.setting.model

enum class UnitSystem {
    METRIC,
    IMPERIAL,
    IMPERIAL_US,
}
