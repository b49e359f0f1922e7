/*
 * Converts between kilometres and each unit; kmMultiplier is the unit's amount per kilometre.
 */
package io.dalvevio.android.setting.model

enum class DistanceUnit(private val kmMultiplier: Double) {
    KM(1.0),
    MILE(0.621371);

    fun calculateKmFromValue(distance: Float): Float {
        return (distance / kmMultiplier).toFloat()
    }

    fun calculateValueFromKm(km: Float): Float {
        return (km * kmMultiplier).toFloat()
    }

    /**
     * Int versions truncate, so 10 miles gives 16 km.
     */
    fun calculateKmFromValue(distance: Int): Int {
        return (distance / kmMultiplier).toInt()
    }

    fun calculateValueFromKm(km: Int): Int {
        return (km * kmMultiplier).toInt()
    }

    /**
     * Converts rates per km, so 10 per km gives about 16.09 per mile.
     */
    fun calculateDividedValueFromKm(perKm: Float): Float {
        return (perKm / kmMultiplier).toFloat()
    }
}
