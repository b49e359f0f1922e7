/*
 * Navigation destination with a required return screen string, plus a car id and CarBrand that may
 * be null.
 */
package app.navigation

import io.dalvevio.android.car.model.CarBrand

data class StartPairEVJourney(
    val returnScreen: String,
    val carId: String?,
    val carBrand: CarBrand?
) : NavigationDestination()
