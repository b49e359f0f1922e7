/*
 * ScreenDestinationFactory.createForEvJourney builds this for every journey except RECONNECT,
 * always passing all four values. When built elsewhere, noOfCarsFromLogin defaults to -1 and carId
 * defaults to null.
 */
package app.navigation

import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.navigate.ConfigureEVJourney

data class GotoSelectCarScreen(
    val carBrand: CarBrand,
    val configureEVJourney: ConfigureEVJourney,
    val noOfCarsFromLogin: Int = -1,
    val carId: String? = null
) : NavigationDestination()
