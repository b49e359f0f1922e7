/*
 * Holds composable lambdas that show the profile setup screen in fixed sample states: a loaded
 * screen, a loading state, and a content slot that shows only a loading indicator. Each call to
 * ProfileSetupScreen passes an empty trailing block, so interactions trigger nothing here.
 */
package setup.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.charge.state.TextResource
import app.ui.singletons.ScreenLoadingIndicator
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState
import setup.viewmodel.ProfileSetupScreenLoaded
import setup.viewmodel.ProfileSetupLoading
import setup.viewmodel.RequiredUserInfoState

internal object ProfileSetupComposables {
    /**
     * The welcome text formats profile_setup_hello with a fixed name argument, and the get-started
     * button is enabled. The four rows each pair an icon with a text resource, in this order:
     * address, energy tariff, charger id, and car make and model.
     */
    val ProfileSetupLambda2: @Composable () -> Unit = {
        ProfileSetupScreen(
            ProfileSetupScreenLoaded(
                welcomeMessage = TextResource(R.string.profile_setup_hello, "Tester"),
                getStartedButtonState = ButtonState.ENABLED,
                requiredUserInfoStates = listOf(
                    RequiredUserInfoState(
                        requireInfoIcon = R.drawable.ic_home,
                        requiredInfoText = TextResource(R.string.profile_setup_change_address)
                    ),
                    RequiredUserInfoState(
                        requireInfoIcon = R.drawable.ic_flashlight,
                        requiredInfoText = TextResource(R.string.profile_setup_energy_tariff)
                    ),
                    RequiredUserInfoState(
                        requireInfoIcon = R.drawable.ic_charger,
                        requiredInfoText = TextResource(R.string.profile_setup_charger_id)
                    ),
                    RequiredUserInfoState(
                        requireInfoIcon = R.drawable.ic_car,
                        requiredInfoText = TextResource(R.string.profile_setup_car_make_model)
                    ),
                )
            )
        ) {}
    }

    /**
     * Uses the ProfileSetupLoading state object, which carries no data.
     */
    val ProfileSetupLambda3: @Composable () -> Unit = {
        ProfileSetupScreen(
            screenState = ProfileSetupLoading
        ) {}
    }

    /**
     * Accepts PaddingValues but discards it, so the loading indicator gets no inset from the
     * caller.
     */
    val ProfileSetupLambda1: @Composable (PaddingValues) -> Unit = { _ ->
        ScreenLoadingIndicator()
    }
}
