/*
 * ScreenDestinationFactory.createForCarAuth returns this when the auth context's required set does
 * not contain WEBVIEW. It passes its startReason through as configureEVJourney.
 */
package app.navigation

import io.dalvevio.android.car.model.CarAuthContext
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.navigate.ConfigureEVJourney

data class GotoSignInWithNative(
    val carAuthContext: CarAuthContext,
    val carBrand: CarBrand,
    val configureEVJourney: ConfigureEVJourney,
    val carId: String?
) : NavigationDestination()
