package app.navigation

import io.dalvevio.android.car.model.CarAuthContext
import io.dalvevio.android.car.model.CarAuthRequirements
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.navigate.ConfigureEVJourney

/**
 * Factory object responsible for creating appropriate navigation destinations.
 * Decides which screen the user goes to depending on the journey or the car auth context.
 */
object ScreenDestinationFactory {

    /**
     * Returns the right starting screen depending on the start journey reason
     */
    fun createForEvJourney(
        carBrand: CarBrand,
        configureEVJourney: ConfigureEVJourney,
        noOfCarsFromLogin: Int,
        carId: String?,
    ): NavigationDestination {
        // RECONNECT drops noOfCarsFromLogin and carId, passing only the journey and the brand's
        // name.
        return if (configureEVJourney == ConfigureEVJourney.RECONNECT) {
            ReconnectWithBrandDestination(
                configureEVJourney,
                carBrand.name
            )
        } else {
            // Every other journey value goes to car selection with all arguments forwarded
            // unchanged.
            GotoSelectCarScreen(
                carBrand = carBrand,
                configureEVJourney = configureEVJourney,
                noOfCarsFromLogin = noOfCarsFromLogin,
                carId = carId
            )
        }
    }

    /**
     * Returns the web sign-in screen when the car auth context requires a webview,
     * otherwise the native sign-in screen
     */
    fun createForCarAuth(
        carAuthContext: CarAuthContext,
        carId: String?,
        carBrand: CarBrand,
        startReason: ConfigureEVJourney
    ): NavigationDestination {
        // WEBVIEW anywhere in the required set wins, even when other requirements are also
        // present.
        return if (carAuthContext.required.contains(CarAuthRequirements.WEBVIEW)) {
            GotoSignInWithWeb(
                carBrand = carBrand,
                carId = carId,
                carAuthContext = carAuthContext,
                configureEVJourney = startReason
            )
        } else {
            // An auth context without WEBVIEW, including an empty set, gets native sign-in;
            // startReason becomes configureEVJourney.
            GotoSignInWithNative(
                carAuthContext = carAuthContext,
                carBrand = carBrand,
                configureEVJourney = startReason,
                carId = carId
            )
        }
    }
}
