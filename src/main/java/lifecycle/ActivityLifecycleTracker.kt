/*
 * Turns Android activity lifecycle callbacks into LifecycleStateChange events on a shared flow.
 * Nothing is emitted until register attaches the tracker to the application; after that, each
 * callback wraps the activity in a weak reference and emits without suspending. Collectors are
 * launched in the SDK retry policy's coroutine scope and get the most recent event replayed when
 * they subscribe.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.di2.SdkComponents
import java.lang.ref.WeakReference

class ActivityLifecycleTracker: Application.ActivityLifecycleCallbacks {

    /**
     * Read once at construction; coroutines started by collect live as long as this scope.
     */
    private val scope: CoroutineScope = SdkComponents.instance.retryPolicy.scope
    /**
     * Replay of one lets a late collector see the last event; the unbounded extra buffer keeps
     * a slow collector from making tryEmit drop new events.
     */
    private val events: MutableSharedFlow<LifecycleStateChange> =
        MutableSharedFlow(replay = 1, extraBufferCapacity = Channel.UNLIMITED)

    fun register(application: Application) = application.registerActivityLifecycleCallbacks(this)

    /**
     * Each call starts a separate coroutine, and block receives the mutable flow itself, so it can
     * also emit into it.
     */
    fun collect(block: suspend CoroutineScope.(MutableSharedFlow<LifecycleStateChange>) -> Unit) {
        scope.launch { block(events) }
    }

    /**
     * With the unlimited buffer tryEmit succeeds without suspending; the weak reference lets a
     * buffered event not keep a finished activity alive.
     */
    private fun emitEvent(activity: Activity, event: Lifecycle.Event, bundle: Bundle? = null): Boolean {
       return events.tryEmit(
           LifecycleStateChange(
               activity = WeakReference(activity),
               event = event,
               bundle = bundle
           )
       )
    }

    /**
     * Only creation passes the Bundle; every other event carries null.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        emitEvent(activity, Lifecycle.Event.ON_CREATE, bundle)
    }

    override fun onActivityDestroyed(activity: Activity) {
        emitEvent(activity, Lifecycle.Event.ON_DESTROY)
    }

    override fun onActivityPaused(activity: Activity) {
        emitEvent(activity, Lifecycle.Event.ON_PAUSE)
    }

    override fun onActivityResumed(activity: Activity) {
        emitEvent(activity, Lifecycle.Event.ON_RESUME)
    }

    /**
     * No event is emitted here, so collectors never see the saved-state Bundle.
     */
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        //unused
    }

    override fun onActivityStarted(activity: Activity) {
        emitEvent(activity, Lifecycle.Event.ON_START)
    }

    override fun onActivityStopped(activity: Activity) {
        emitEvent(activity, Lifecycle.Event.ON_STOP)
    }
}
