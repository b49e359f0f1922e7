package app.routing

import io.dalvevio.android.setup.model.SetupScreen
import io.dalvevio.android.user.model.UserSetupState
import setup.routing.SetupRouting

/** The setup screen still to do, or null when the profile is complete. */
val UserSetupState.nextStep: SetupScreen?
    get() = SetupRouting.screenFor(this).takeIf { it != SetupScreen.NONE }
