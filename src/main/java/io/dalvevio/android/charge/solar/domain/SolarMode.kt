package io.dalvevio.android.charge.solar.domain

/**
 * Each value string equals its constant name and matching is exact, so any other casing or
 * spelling becomes IGNORE.
 */
enum class SolarMode(val value: String) {
    IGNORE("IGNORE"),
    ZERO_EXPORT("ZERO_EXPORT"),
    PURE_SOLAR("PURE_SOLAR");

    companion object {
        /**
         * Unknown or null values fall back to [IGNORE].
         */
        fun fromValue(value: String?): SolarMode {
            return when (value) {
                ZERO_EXPORT.value -> ZERO_EXPORT
                PURE_SOLAR.value -> PURE_SOLAR
                else -> IGNORE
            }
        }

        /**
         * Whether the given string is exactly the value of [ZERO_EXPORT] or [PURE_SOLAR].
         */
        fun isSolarValue(value: String?): Boolean {
            return value == ZERO_EXPORT.value || value == PURE_SOLAR.value
        }
    }
}
