package setup.viewmodel

import app.charge.state.TextResource
import io.dalvevio.android.common.viewmodel.ButtonState

/**
 * Useful properties to configure when the profile setup screen has loaded
 */
data class ProfileSetupScreenLoaded(
	val welcomeMessage: TextResource,
	val getStartedButtonState: ButtonState,
	val requiredUserInfoStates: List<RequiredUserInfoState>,
) : ProfileScreenState()
