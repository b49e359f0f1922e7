/*
 * Holds the process-wide component graph. EventTracker, ActivityLifecycleTracker and EventLogger
 * are created once under a lock on singletons unless overridden. NetworkComponent, RetryPolicy and
 * PlatformSettings are built fresh on every read. The Android component is only looked up here;
 * getOrCreateAndroidComponent must first put it into singletons.
 */
package app.di2

import app.logging.AppScopes
import app.logging.CioLogger
import app.logging.EventLogger
import app.logging.PlatformSettings
import app.logging.PlatformSettingsImpl
import app.logging.RetryPolicy
import lifecycle.ActivityLifecycleTracker
import network.NetworkComponent
import network.NetworkComponentImpl
import tracking.EventTracker
import tracking.EventTrackerImpl

internal object SdkComponents : ComponentBase() {

    val coreComponent: EventTracker
        get() = overrides[EventTracker::class.java.name] as? EventTracker ?: synchronized(singletons) {
            singletons.getOrPut(EventTracker::class.java.name) { EventTrackerImpl() } as EventTracker
        }


    val networkComponent: NetworkComponent
        get() = overrides[NetworkComponent::class.java.name] as? NetworkComponent ?: NetworkComponentImpl()

    val androidComponent: SdkComponent
        get() = androidComponentOrNull ?: error("AndroidSDKComponent is not initialized. Make sure to initialize SDK components with context before accessing it.")

    val androidComponentOrNull: SdkComponent?
        get() = overrides[SdkComponent::class.java.name] as? SdkComponent
            ?: singletons[SdkComponent::class.java.name] as? SdkComponent

    val retryPolicy: RetryPolicy
        get() = overrides[RetryPolicy::class.java.name] as? RetryPolicy ?: AppScopes(platformSettings)

    val platformSettings: PlatformSettings
        get() = overrides[PlatformSettings::class.java.name] as? PlatformSettings ?: PlatformSettingsImpl()

    val tracker: ActivityLifecycleTracker
        get() = overrides[ActivityLifecycleTracker::class.java.name] as? ActivityLifecycleTracker ?: synchronized(singletons) {
            singletons.getOrPut(ActivityLifecycleTracker::class.java.name) { ActivityLifecycleTracker() } as ActivityLifecycleTracker
        }

    val taskRunner: EventLogger
        get() = overrides[EventLogger::class.java.name] as? EventLogger ?: synchronized(singletons) {
            // The logger gets whatever networkComponent is current at its first access. An
            // override of NetworkComponent registered later does not reach the cached logger.
            singletons.getOrPut(EventLogger::class.java.name) { CioLogger(networkComponent) } as EventLogger
        }

    private val componentRegistry = mutableMapOf<String, Any>()

    fun getComponentRegistry(): MutableMap<String, Any> = componentRegistry

}
