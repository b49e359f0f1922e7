/*
 * Base for screen view models: holds one page-state flow starting at PageState.Default and one
 * overlay flow starting at AppTheme.None, and hands each out under several names, so a write
 * through any mutable alias is seen by every reader. Reporting methods forward their arguments to
 * the reporter unchanged. Subclasses must supply createPageState.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.charge.state.AppTheme
import app.charge.state.MessageResource
import app.navigation.PageState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.ErrorReporter2

abstract class BaseViewModel(val reporter: ErrorReporter2) : ViewModel() {
    private val pageStateFlow = MutableStateFlow<PageState>(PageState.Default)
    protected val overlayStateFlow = MutableStateFlow<MessageResource>(AppTheme.None)

    /**
     * The same flow that subclasses write through mutablePageState.
     */
    open val pageState: MutableStateFlow<PageState> = pageStateFlow
    open val overlayState: StateFlow<MessageResource>
        get() = overlayStateFlow
    /**
     * Calls createPageState on every read, so each access gets whatever flow that returns then,
     * not a cached one.
     */
    open val currentPageState : StateFlow<Any?>
        get() = createPageState()
    protected abstract fun createPageState(): StateFlow<Any?>

    /**
     * Full class name with every "ViewModel" removed, package included: app.home.HomeViewModel
     * becomes app.home.Home.
     */
    protected open val screenName : String
        get() {
            return this::class.java.getName().replace("ViewModel", "");

        }


   /**
    * A null screenName falls back to the class-derived name; eventName passes through as given,
    * null included.
    */
   open fun reportScreenView(screenName : String? = null, eventName : String? = null) {
        reporter.reportScreenView(screenName ?: this.screenName, eventName = eventName)
    }

    fun reportError(screenName: String, error: String, integer: Int? = null) {
        reporter.reportError(screenName, error, integer)
    }

    fun reportEvent(screenName: String, eventName: String) {
        reporter.reportEvent(screenName, eventName)
    }

    fun trackEvent(screenName: String, action: String) {
        reporter.trackAction(screenName, action)
    }

    fun logEvent(screenName: String, event: String) {
        reporter.logEvent(screenName, event)
    }

    protected open val mutablePageState: MutableStateFlow<PageState>
        get() = pageStateFlow


    /** Where the screen goes next: the same flow as pageState. */
    protected val mutableNavigationState: MutableStateFlow<PageState>
        get() = pageStateFlow

    protected val mutableOverlayState: MutableStateFlow<MessageResource>
        get() = overlayStateFlow

    /** The same flows under the names some view models use. */
    protected val mutablePageStateFlow: MutableStateFlow<PageState>
        get() = pageStateFlow
    protected val mutableOverlayStateFlows: MutableStateFlow<MessageResource>
        get() = overlayStateFlow

    /**
     * Writes the shared flow directly, so every page-state alias sees Default.
     */
    open fun resetPageState() {
        pageStateFlow.value = PageState.Default
    }

    /**
     * Same effect as clearOverlayState, but open so subclasses may extend it.
     */
    open fun resetOverlayState() {
        overlayStateFlow.value = AppTheme.None
    }

    fun clearOverlayState() {
        overlayStateFlow.value = AppTheme.None
    }
}
