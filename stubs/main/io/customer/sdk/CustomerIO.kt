// Stand-in for Customer.io's client (io.customer.android:datapipelines), which no registry here serves.
// Only what the app calls: the instance that CustomerIOBuilder.build() creates, and identify. There is no
// Customer.io workspace here, so the identified profile is kept in memory and sent nowhere.
package io.customer.sdk

import io.customer.sdk.core.module.CustomerIOModule

class CustomerIO internal constructor(
    val siteId: String?,
    val modules: Map<String, CustomerIOModule>,
) {
    /** The profile id last passed to identify, or null. */
    @Volatile
    var identifiedProfile: String? = null
        private set

    fun identify(userId: String) {
        identifiedProfile = userId
    }

    companion object {
        @Volatile
        private var current: CustomerIO? = null

        /** The client the last build() made; throws before any build(), as the SDK does. */
        @JvmStatic
        fun instance(): CustomerIO =
            current ?: throw IllegalStateException("CustomerIO is not initialized; call CustomerIOBuilder.build() first")

        internal fun set(client: CustomerIO) {
            current = client
        }
    }
}
