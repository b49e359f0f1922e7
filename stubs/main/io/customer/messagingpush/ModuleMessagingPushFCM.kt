// Stand-in for Customer.io's FCM push module (io.customer.android:messaging-push-fcm, not served by any
// registry here). Pushes and tokens reach it through CustomerIOFirebaseMessagingService; initialising it
// only marks it ready.
package io.customer.messagingpush

import io.customer.sdk.core.module.CustomerIOModule

class ModuleMessagingPushFCM : CustomerIOModule {
    override val moduleName: String = "MessagingPushFCM"

    @Volatile
    var initialized = false
        private set

    override fun initialize() {
        initialized = true
    }
}
