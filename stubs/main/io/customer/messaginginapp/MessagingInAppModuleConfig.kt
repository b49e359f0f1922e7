// Stand-in for Customer.io's in-app module config (io.customer.android:messaging-in-app, not served by any
// registry here): the site id, region and event listener the app sets.
package io.customer.messaginginapp

import io.customer.messaginginapp.type.InAppEventListener
import io.customer.sdk.data.model.Region

class MessagingInAppModuleConfig private constructor(
    val siteId: String,
    val region: Region,
    val eventListener: InAppEventListener?,
) {
    class Builder(private val siteId: String, private val region: Region) {
        private var eventListener: InAppEventListener? = null

        fun setEventListener(eventListener: InAppEventListener): Builder {
            this.eventListener = eventListener
            return this
        }

        fun build() = MessagingInAppModuleConfig(siteId, region, eventListener)
    }
}
