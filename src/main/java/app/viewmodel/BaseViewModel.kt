package app.viewmodel

import androidx.lifecycle.ViewModel
import app.charge.state.AppTheme
import app.navigation.PageState
import ea.A_2
import ea.O_2
import ea.Q_2
import logging.ErrorReporter2

abstract class BaseViewModel(val reporter: ErrorReporter2) : ViewModel() {
    /**
     * Both flows start at the values the reset methods restore.
     */
    private val pageStateFlow = Q_2.a<PageState>(PageState.Default)
    private val overlayStateFlow = Q_2.a<AppTheme>(AppTheme.None)

    /**
     * Read-only view of the same flow that subclasses write through mutablePageState.
     */
    val pageState: O_2<PageState> = pageStateFlow
    open val overlayState: O_2<AppTheme>
        get() = overlayStateFlow
    /**
     * Calls createPageState on every read, so each access may build a new flow.
     */
    open val currentPageState : O_2<PageState>
        get() = createPageState()
    protected abstract fun createPageState(): O_2<PageState>

    protected open val screenName : String
        get() {
            // Uses the package-qualified name, so app.home.HomeViewModel yields app.home.Home.
            // Every occurrence of "ViewModel" is removed.
            return this::class.java.getName().replace("ViewModel", "");

        }


   open fun reportScreenView(screenName : String? = null, eventName : String? = null) {
        // A null screenName falls back to the class-derived name.
        reporter.reportScreenView(screenName ?: this.screenName, eventName = eventName)
    }

    fun reportError(screenName: String, error: String, integer: Int? = null) {
        reporter.reportError(screenName, error, integer)
    }

    fun reportEvent(screenName: String, eventName: String) {
        reporter.reportEvent(screenName, eventName)
    }

    protected val mutablePageState: A_2<PageState>
        get() = pageStateFlow


    protected val mutableOverlayState: A_2<AppTheme>
        get() = overlayStateFlow

    fun resetPageState() {
        pageStateFlow.value = PageState.Default
    }

    /**
     * Overridable. clearOverlayState always sets None, whatever a subclass does here.
     */
    open fun resetOverlayState() {
        overlayStateFlow.value = AppTheme.None
    }

    fun clearOverlayState() {
        overlayStateFlow.value = AppTheme.None
    }
}
