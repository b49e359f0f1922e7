/*
 * Builds the help screen's state by combining the observed help-centre URL with the overlay
 * message kept by BaseViewModel, held as a StateFlow that starts collecting at once in
 * viewModelScope. The screen reads that one flow through both createPageState and
 * currentPageState. The onError, emitWifiPasswordError and emitBackEvent calls change the overlay,
 * which reaches the state's notify field only while a URL is present.
 */
package app.help

import androidx.lifecycle.viewModelScope

import app.charge.state.AppTheme
import app.charge.state.ErrorMessage
import app.charge.state.TextResource
import app.viewmodel.BaseViewModel

import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

import usecase.ObserveHelpCentreUrl
import logging.ErrorReporter
import io.dalvevio.android.R
import javax.inject.Inject

class HelpViewModel @Inject constructor(
    observeHelpCentreUrl: ObserveHelpCentreUrl,
    reporter: ErrorReporter,
) : BaseViewModel(reporter) {

    /**
     * combine emits only after both sources have emitted once, so until then the flow holds the
     * default state; whenever the URL is null, the connection error replaces any overlay message.
     */
    private val stateFlow: StateFlow<HelpScreenState> = combine(
        observeHelpCentreUrl.observe(),
        overlayStateFlow
    ) { url, notify ->
        HelpScreenState(
            TextResource(R.string.help_desk_landing_page_full_width_title),
            url,
            // Without a URL, ask the user to check the connection
            if (url == null) ErrorMessage(R.string.check_internet_connection_try_again) else notify
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        HelpScreenState.getDefault()
    )

    override val screenName: String = "Help"

    override fun createPageState(): StateFlow<HelpScreenState?> = stateFlow

    override val currentPageState: StateFlow<HelpScreenState>
        get() = stateFlow

    fun onScreenStarted() = reportScreenView()

    /** The page failed to load: ask the user to check the connection. */
    fun onError() {
        mutableOverlayState.value = ErrorMessage(R.string.check_internet_connection_try_again)
    }

    fun onErrorDismissed() = clearOverlayState()

    fun emitWifiPasswordError() {
        viewModelScope.launch {
            overlayStateFlow.emit(ErrorMessage(R.string.wifi_password_screen_error_drawer_third_text))
        }
    }

    fun emitBackEvent() {
        viewModelScope.launch {
            overlayStateFlow.emit(AppTheme)
        }
    }
}
