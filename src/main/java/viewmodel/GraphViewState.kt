package viewmodel

import androidx.lifecycle.viewModelScope
import app.navigation.GotoBackScreenEvent
import app.navigation.GotoNextSetupStep
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import logging.ErrorReporter2
import welmerel.WelmeRelSummaryState
import welmerel.WelmeRelSummaryUseCase
import javax.inject.Inject

/** What the tariff success screen shows: nothing until the linked tariff's summary is read. */
sealed class TariffSuccessState
object TariffSuccessLoading : TariffSuccessState()
data class TariffSuccessLoaded(val info: WelmeRelSummaryState) : TariffSuccessState()

/** The view model of the tariff success screen (TariffSuccessFragment). */
class GraphViewState @Inject constructor(
    reporter: ErrorReporter2,
    welmeRelSummary: WelmeRelSummaryUseCase,
) : BaseViewModel(reporter) {

    var isOnboarding = false
        private set

    val uiState: StateFlow<TariffSuccessState> =
        welmeRelSummary.observeSummary()
            .map { TariffSuccessLoaded(it) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), TariffSuccessLoading)

    override fun createPageState(): StateFlow<TariffSuccessState> = uiState

    fun setOnboarding(onboarding: Boolean) {
        isOnboarding = onboarding
    }

    /** Next (Done) and the back arrow: in onboarding on to the next setup step still open, else leave the success screen. */
    fun onNext() {
        mutablePageState.value = if (isOnboarding) GotoNextSetupStep else GotoBackScreenEvent
    }

    fun resetAll() {
        resetPageState()
        resetOverlayState()
    }
}
