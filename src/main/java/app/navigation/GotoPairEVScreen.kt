/*
 * Navigation destination carrying the EV journey value, with brand and car id both optional and
 * null by default.
 */
package app.navigation

import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.navigate.ConfigureEVJourney

data class GotoPairEVScreen(
    val configureEVJourney: ConfigureEVJourney,
    val carBrand: CarBrand? = null,
    val carId: String? = null
) : NavigationDestination()
