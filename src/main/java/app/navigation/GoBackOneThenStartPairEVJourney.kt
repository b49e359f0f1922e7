/*
 * Navigation destination carrying a car id and a car brand, either of which may be null.
 */
package app.navigation

import io.dalvevio.android.car.model.CarBrand

data class GoBackOneThenStartPairEVJourney(
    val carId: String?,
    val carBrand: CarBrand?
) : NavigationDestination()
