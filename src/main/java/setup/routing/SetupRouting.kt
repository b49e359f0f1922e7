package setup.routing

import io.dalvevio.android.setup.model.SetupScreen
import io.dalvevio.android.user.model.State
import io.dalvevio.android.user.model.UserSetupState

/**
 * Picks the profile-setup screen a user goes to next: address, tariff, charger, car, then charge-rule config.
 * The tariff may be skipped: once the charger (the step after it) is linked, setup goes on to the car and
 * charge rule, and the tariff is the step left after them.
 */
object SetupRouting {
    fun screenFor(state: UserSetupState): SetupScreen = when {
        state.address != State.COMPLETED -> SetupScreen.ADDRESS
        state.tariff != State.COMPLETED && state.charger != State.COMPLETED -> SetupScreen.TARIFF
        state.charger != State.COMPLETED -> SetupScreen.CHARGE_DEVICE
        state.car != State.COMPLETED -> SetupScreen.CAR
        state.calroLorConfigTypePrompt != State.COMPLETED -> SetupScreen.CONFIG_TYPE
        state.tariff != State.COMPLETED -> SetupScreen.TARIFF
        else -> SetupScreen.NONE
    }
}
