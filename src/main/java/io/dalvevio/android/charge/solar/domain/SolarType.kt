package io.dalvevio.android.charge.solar.domain

/**
 * SOLAR_BOOST has a null value, so a null input also resolves to it.
 */
enum class SolarType(val value:String?) {
    SOLAR_BOOST(null),
    SOLAR_MAX("SOLAR_MAX");

    companion object {

        /**
         * Any value other than that of [SOLAR_MAX] maps to [SOLAR_BOOST].
         */
        fun fromValue(value: String?): SolarType {
            return when(value) {
                SOLAR_MAX.value -> SOLAR_MAX
                else -> SOLAR_BOOST
            }
        }
    }
}
