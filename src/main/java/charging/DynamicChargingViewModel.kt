/*
 * Drives a screen where the user accepts or declines charge rules and then finishes device setup.
 * The status flow records which choice is in flight. observeButtonState merges status with the
 * overlay message, so the pressed button shows busy. submitChargeTargets applies the rules. On
 * failure it shows an error overlay; on success it logs the choice, connects the device and emits
 * a clear event. Either way, status then returns to idle.
 */
package charging

import androidx.lifecycle.viewModelScope
import app.charge.ChargeTargetTileViewModel
import app.charge.state.AppTheme
import app.charge.state.ErrorMessage
import app.charge.state.ExceptionState
import app.charge.state.Success
import app.navigation.ClearEvent
import app.viewmodel.BaseViewModel
import device.setup.SelsariaSetupUseCase
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter2

class DynamicChargingViewModel @javax.inject.Inject constructor(
    private val chargeTargetsInteractor: ChargeTargetTileViewModel,
    val handleOnboardingFinished: SelsariaSetupUseCase,
    reporter: ErrorReporter2,
) : BaseViewModel(reporter) {
    /**
     * Idle while nothing is submitting; holds the chosen target for the length of one submission.
     */
    private val status = MutableStateFlow<ChargeTargetState>(IdleTarget)

    /**
     * Fixed default until observeButtonState replaces it. createPageState hands out whichever flow
     * is held when it is called, so observeButtonState must run first for live updates to reach
     * the screen.
     */
    private var uiState: StateFlow<DynamicChargingState> = MutableStateFlow(
        DynamicChargingState(
            continueButtonState = ButtonState.ENABLED,
            noThanksButtonState = ButtonState.ENABLED,
            isInformationOnly = true,
            notify = AppTheme.Default,
        ),
    )

    override fun createPageState(): StateFlow<DynamicChargingState> = uiState

    /**
     * Rebuilds uiState from the overlay and status flows; the combined flow only runs while
     * something collects it.
     */
    fun observeButtonState(isInformationOnly: Boolean) {
        uiState = combine(
            mutableOverlayState,
            status,
        ) { overlayState, target ->
            DynamicChargingState(
                continueButtonState = buttonStateFor(target, ContinueTarget),
                noThanksButtonState = buttonStateFor(target, NoThanksTarget),
                isInformationOnly = isInformationOnly,
                notify = overlayState,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = DynamicChargingState(
                continueButtonState = ButtonState.ENABLED,
                noThanksButtonState = ButtonState.ENABLED,
                isInformationOnly = isInformationOnly,
                notify = AppTheme.Default,
            ),
        )
    }

    fun submitChargeTargets(isContinue: Boolean) {
        // A submission already in flight makes further taps return early, so a double press does
        // not apply the rules twice.
        if (status.value != IdleTarget) return
        viewModelScope.launch {
            // For example, pressing Continue sets ContinueTarget, which makes the Continue button
            // BUSY and leaves No Thanks ENABLED.
            status.value = if (isContinue) ContinueTarget else NoThanksTarget

            when (
                chargeTargetsInteractor.applyChargeRules(
                    isContinue,
                )
            ) {
                is ExceptionState -> {
                    mutableOverlayState.value =
                        ErrorMessage(R.string.charge_target_edit_error_target_set_failed)
                }

                Success -> {
                    if (isContinue) {
                        trackEvent("Continue")
                    } else {
                        trackEvent("NoThanks")
                    }
                    handleOnboardingFinished.connectDevice()
                    mutablePageState.value = ClearEvent
                }
            }

            // Reached after both outcomes, so the buttons are enabled again even after a failure.
            status.value = IdleTarget
        }
    }

    private fun trackEvent(event: String) {
        reporter.logEvent(
            screenName = screenName,
            event = event,
        )
    }

    /**
     * BUSY only for the button whose target matches the submission in progress.
     */
    private fun buttonStateFor(
        current: ChargeTargetState,
        target: ChargeTargetState,
    ): ButtonState = if (current == target) ButtonState.BUSY else ButtonState.ENABLED

    override val screenName: String get() = "DynamicCharging"

    companion object
}
