package setup.routing

import app.routing.nextStep
import io.dalvevio.android.setup.model.SetupScreen
import io.dalvevio.android.user.model.State
import io.dalvevio.android.user.model.State.COMPLETED
import io.dalvevio.android.user.model.State.NOT_STARTED
import io.dalvevio.android.user.model.UserSetupState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Where the launcher sends a signed-in user whose profile is not complete (profile setup order). */
class SetupRoutingTest {

    private fun state(address: State, tariff: State, charger: State, car: State, config: State) =
        UserSetupState(address, tariff, car, charger, config, emptyList())

    @Test
    fun incompleteProfilesGoToTheFirstOpenStepAndCompleteOnesGoHome() {
        assertEquals(SetupScreen.ADDRESS, state(NOT_STARTED, NOT_STARTED, NOT_STARTED, NOT_STARTED, NOT_STARTED).nextStep)
        assertEquals(SetupScreen.TARIFF, state(COMPLETED, NOT_STARTED, NOT_STARTED, NOT_STARTED, NOT_STARTED).nextStep)
        assertEquals(SetupScreen.CHARGE_DEVICE, state(COMPLETED, COMPLETED, NOT_STARTED, NOT_STARTED, NOT_STARTED).nextStep)
        assertEquals(SetupScreen.CAR, state(COMPLETED, COMPLETED, COMPLETED, NOT_STARTED, COMPLETED).nextStep)
        // a skipped tariff: the charger after it is linked, so setup goes on to the car
        assertEquals(SetupScreen.CAR, state(COMPLETED, NOT_STARTED, COMPLETED, NOT_STARTED, COMPLETED).nextStep)
        assertEquals(SetupScreen.CONFIG_TYPE, state(COMPLETED, COMPLETED, COMPLETED, COMPLETED, NOT_STARTED).nextStep)
        // a skipped tariff with every other step done is the step left
        assertEquals(SetupScreen.TARIFF, state(COMPLETED, NOT_STARTED, COMPLETED, COMPLETED, COMPLETED).nextStep)
        assertNull(state(COMPLETED, COMPLETED, COMPLETED, COMPLETED, COMPLETED).nextStep)
    }
}
