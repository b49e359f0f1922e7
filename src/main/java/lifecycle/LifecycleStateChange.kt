/*
 * Pairs a lifecycle event with a weakly held activity, whose get can return null once collected,
 * and an optional Bundle.
 */
package lifecycle

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import java.lang.ref.WeakReference

data class LifecycleStateChange(
    val activity: WeakReference<Activity>,
    val event: Lifecycle.Event,
    val bundle: Bundle?
)
