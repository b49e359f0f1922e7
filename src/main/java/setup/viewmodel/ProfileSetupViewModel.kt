/*
 * Builds the welcome screen state for profile setup from a user setup state and a name.
 * loadProfileSetup replaces the initial loading state with a loaded state. That state holds a
 * greeting, an enabled get-started button, and one row for each setup item that is not yet
 * completed.
 */
package setup.viewmodel

import androidx.lifecycle.viewModelScope
import app.charge.state.TextResource
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.user.model.State
import io.dalvevio.android.user.model.UserSetupState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.ErrorReporter
import javax.inject.Inject

/**
 * Loads the screen that gets the user required information to setup the user profile
 */
class ProfileSetupViewModel @Inject constructor(reporter: ErrorReporter) : BaseViewModel(reporter) {
	
	override val screenName: String get() = "Welcome"
	
	private val uiState = MutableStateFlow<ProfileScreenState>(ProfileSetupLoading)
	
	override fun createPageState(): MutableStateFlow<ProfileScreenState> = uiState
	
	/**
	 * Gets the welcome screen loaded state
	 *
	 */
	fun loadProfileSetup(userSetupState: UserSetupState, userName: String) {
		viewModelScope.launch {
			// The user name is passed as the format argument of the hello string resource.
			uiState.value = ProfileSetupScreenLoaded(
				getStartedButtonState = ButtonState.ENABLED,
				welcomeMessage = TextResource(R.string.profile_setup_hello, userName),
				requiredUserInfoStates = buildRequiredInfoStates(userSetupState),
			)
		}
	}
	
	/**
	 * Five checks run in a fixed order: address, tariff, charger, car, then dynamic charging. Each
	 * adds an icon and text row unless its state is COMPLETED. For example, if only tariff and car
	 * are incomplete, the list has two rows, tariff then car. If all five are completed, the list
	 * is empty.
	 */
	private fun buildRequiredInfoStates(userSetupState: UserSetupState): List<RequiredUserInfoState> = mutableListOf<RequiredUserInfoState>().apply { 
		if (userSetupState.address != State.COMPLETED) {
			add(RequiredUserInfoState(
				requireInfoIcon = R.drawable.ic_home,
				requiredInfoText = TextResource(R.string.profile_setup_change_address),
			))
		}
		if (userSetupState.tariff != State.COMPLETED) {
			add(RequiredUserInfoState(
				requireInfoIcon = R.drawable.ic_flashlight,
				requiredInfoText = TextResource(R.string.profile_setup_energy_tariff),
			))
		}
		if (userSetupState.charger != State.COMPLETED) {
			add(RequiredUserInfoState(
				requireInfoIcon = R.drawable.ic_charger,
				requiredInfoText = TextResource(R.string.profile_setup_charger_id),
			))
		}
		if (userSetupState.car != State.COMPLETED) {
			add(RequiredUserInfoState(
				requireInfoIcon = R.drawable.ic_car,
				requiredInfoText = TextResource(R.string.profile_setup_car_make_model),
			))
		}
		// calroLorConfigTypePrompt drives the dynamic charging row.
		if (userSetupState.calroLorConfigTypePrompt != State.COMPLETED) {
			add(RequiredUserInfoState(
				requireInfoIcon = R.drawable.ic_dynamic_charging,
				requiredInfoText = TextResource(R.string.profile_setup_dynamic_charging),
			))
		}
	}
}
