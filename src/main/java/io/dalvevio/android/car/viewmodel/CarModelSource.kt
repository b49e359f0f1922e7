package io.dalvevio.android.car.viewmodel

/**
 * Identifies which source a car model was taken from.
 */
enum class CarModelSource {
    /**
     * Renaming an entry changes its name() and valueOf() mapping.
     */
    CAR_API,

    BRAND,
}
