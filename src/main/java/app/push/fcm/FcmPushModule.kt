/*
 * Connects FCM push handling to the SDK. initialize publishes the current device token, if there
 * is one, as DeviceTokenReceived on the core event bus. It then starts collecting lifecycle
 * events. On each activity ON_CREATE it reads the launch intent's extras and, when trackPushOpens
 * is set, passes them to the device store. The device store and tracker are resolved when the
 * module is constructed, so SdkComponents must be ready before the module is built.
 */
package app.push.fcm

import androidx.lifecycle.Lifecycle
import app.di2.SdkComponents
import events.SdkEvent
import lifecycle.LifecycleStateChange
import modules.PushModule
import resolvers.resolveDeviceStore
import resolvers.resolveNetworkStatus
import tokens.NetworkStatusMonitor

class FcmPushModule(override val moduleConfig: ModuleConfig = ModuleConfig.createDefault()) : PushModule {
    override val moduleName: String = "MessagingPushFCM"

    private val pushRegistrar = SdkComponents.instance.resolveDeviceStore()
    private val lifecycleEvents = SdkComponents.instance.getTracker()

    override fun initialize() {
        registerTokenListener()
        launchLifecycleCollector()
    }

    private fun registerTokenListener() {
        // A null token publishes nothing.
        getTokenChannel().getCurrentToken { token ->
            if (token != null) {
                SdkComponents.instance.coreComponent.publish(SdkEvent.DeviceTokenReceived(token))
            }
        }
    }

    private fun getTokenChannel(): NetworkStatusMonitor {
        return SdkComponents.instance.androidComponent.resolveNetworkStatus()
    }

    private fun launchLifecycleCollector() {
        // The outer collector's first argument is ignored. Only ON_CREATE states reach
        // handleLifecycle.
        lifecycleEvents.collect { _, events ->
            events.collect { state ->
                if (state.event == Lifecycle.Event.ON_CREATE) {
                    handleLifecycle(state)
                }
            }
        }
    }

    private fun handleLifecycle(state: LifecycleStateChange) {
        if (state.event == Lifecycle.Event.ON_CREATE) {
            try {
                // The activity reference can yield null, and so can its intent. Either case leaves
                // extras null and returns early.
                val intent = state.activity.get()?.intent
                val extras = intent?.extras ?: return

                if (moduleConfig.trackPushOpens) {
                    pushRegistrar.matches(extras)
                }
            } catch (e: Throwable) {
                // Failures while reading the launch intent are ignored.
            }
        }
    }
}
