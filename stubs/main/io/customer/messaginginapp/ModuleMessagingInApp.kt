// Stand-in for Customer.io's in-app messaging module (io.customer.android:messaging-in-app, not served by
// any registry here). No Customer.io workspace exists here, so no in-app message ever arrives; the
// module keeps its config and its listener.
package io.customer.messaginginapp

import io.customer.sdk.core.module.CustomerIOModule

class ModuleMessagingInApp(val moduleConfig: MessagingInAppModuleConfig) : CustomerIOModule {
    override val moduleName: String = "MessagingInApp"

    @Volatile
    var initialized = false
        private set

    override fun initialize() {
        initialized = true
    }
}
