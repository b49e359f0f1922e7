/*
 * Resolves SDK dependencies by looking up an override under the interface's class name and falling
 * back when it is missing or of another type. Some fallbacks build a new object on every call.
 * Others cache one instance in singletons under the same key, inside a lock on that map, so
 * repeated calls share it. The notification router is assembled from the push config and intent
 * factory resolvers, so overrides for those also shape the router.
 */
package app.di.resolvers

import app.rule.callback.RuleCallback
import callback.RuleCallbackImpl
import filter.FilterGroup
import filter.NetworkStatusProvider
import app.intents.BundleMatcher
import app.intents.IntentFactory
import app.intents.LinkIntentResolver
import app.intents.PushOpenTracker
import notify.NotificationRouter
import notify.NotificationRouterImpl
import plugins.MessagingPlugin
import app.push.fcm.DeliveryEventReporter
import push.DeliveryReporter
import app.push.fcm.ModuleConfig
import app.di2.SdkComponent
import app.di2.SdkComponents

// An instance registered under the class name takes precedence over the default one.

fun SdkComponents.resolveDeviceInfo(): IntentFactory =
    componentLookup[IntentFactory::class.java.name] as? IntentFactory
        ?: LinkIntentResolver(
            taskRunner = taskRunner,
            config = resolvePushConfig(),
        )

/**
 * This reads dependencyOverrides on SdkComponent rather than componentLookup, and builds a new
 * FilterGroup on each call.
 */
fun SdkComponent.resolveNetworkStatus(): NetworkStatusProvider =
    dependencyOverrides[NetworkStatusProvider::class.java.name] as? NetworkStatusProvider
        ?: FilterGroup(androidComponent)

fun SdkComponents.resolveAnalytics(): RuleCallback =
    componentLookup[RuleCallback::class.java.name] as? RuleCallback
        ?: synchronized(singletons) {
            // getOrPut creates RuleCallbackImpl only on the first miss, and later calls get the
            // cached instance.
            singletons.getOrPut(RuleCallback::class.java.name) { RuleCallbackImpl() } as RuleCallback
        }

fun SdkComponents.resolveSettings(): DeliveryReporter =
    componentLookup[DeliveryReporter::class.java.name] as? DeliveryReporter
        ?: synchronized(singletons) {
            singletons.getOrPut(DeliveryReporter::class.java.name) { DeliveryEventReporter() } as DeliveryReporter
        }

fun SdkComponents.resolveNotifications(): NotificationRouter =
    componentLookup[NotificationRouter::class.java.name] as? NotificationRouter
        ?: synchronized(singletons) {
            // The nested resolvers run only while the router is not yet cached, and they run under
            // the singletons lock.
            singletons.getOrPut(NotificationRouter::class.java.name) {
                NotificationRouterImpl(
                    taskRunner = taskRunner,
                    config = resolvePushConfig(),
                    intentResolver = resolveDeviceInfo(),
                )
            } as NotificationRouter
        }

/**
 * Three tiers apply: a direct override, then the moduleConfig of the plugin registered as
 * "MessagingPushFCM", then defaultConfig. A moduleConfig of another type also falls through to the
 * default.
 */
fun SdkComponents.resolvePushConfig(): ModuleConfig =
    componentLookup[ModuleConfig::class.java.name] as? ModuleConfig
        ?: (
            componentRegistry["MessagingPushFCM"] as MessagingPlugin?
        )?.moduleConfig as? ModuleConfig
        ?: ModuleConfig.defaultConfig()

/**
 * Unlike the cached resolvers, this returns a fresh PushOpenTracker on every call.
 */
fun SdkComponents.resolveDeviceStore(): BundleMatcher =
    componentLookup[BundleMatcher::class.java.name] as? BundleMatcher
        ?: PushOpenTracker()
