/*
 * ScreenDestinationFactory.createForCarAuth returns this when the auth context's required set
 * contains WEBVIEW. It passes the nullable carId and the startReason through unchanged.
 */
package app.navigation

import io.dalvevio.android.car.model.CarAuthContext
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.navigate.ConfigureEVJourney

data class GotoSignInWithWeb(
    val carBrand: CarBrand,
    val carId: String?,
    val carAuthContext: CarAuthContext,
    val configureEVJourney: ConfigureEVJourney
) : NavigationDestination()
