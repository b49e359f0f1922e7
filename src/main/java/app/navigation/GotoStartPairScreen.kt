package app.navigation

import io.dalvevio.android.car.model.CarBrand

/**
 * Pairs a car of the brand; returnScreen is where HomeDestination returns to.
 */
data class GotoStartPairScreen(
    val returnScreen: String,
    val carBrand: CarBrand,
    val carId: String
) : NavigationDestination()
