// Stand-in for Customer.io's client builder (io.customer.android:datapipelines), which no registry here
// serves. It collects the settings the app chains, and build() initialises each added module once and makes
// the client that CustomerIO.instance() returns. Nothing is sent anywhere.
package io.customer.sdk

import android.app.Application
import io.customer.sdk.core.module.CustomerIOModule
import io.customer.sdk.data.model.Region

class CustomerIOBuilder(
    private val applicationContext: Application,
    private val cdpApiKey: String,
) {
    private val modules = linkedMapOf<String, CustomerIOModule>()
    private var region: Region = Region.US
    private var siteId: String? = null
    private var trackScreens = true
    private var trackingEnabled = false

    fun addModule(module: CustomerIOModule): CustomerIOBuilder {
        modules[module.moduleName] = module
        return this
    }

    fun setRegion(region: Region): CustomerIOBuilder {
        this.region = region
        return this
    }

    fun setSiteId(siteId: String?): CustomerIOBuilder {
        this.siteId = siteId
        return this
    }

    fun setTrackScreens(enabled: Boolean): CustomerIOBuilder {
        trackScreens = enabled
        return this
    }

    fun setTrackingEnabled(enabled: Boolean): CustomerIOBuilder {
        trackingEnabled = enabled
        return this
    }

    fun build(): CustomerIO {
        modules.values.forEach { it.initialize() }
        return CustomerIO(siteId, modules.toMap()).also { CustomerIO.set(it) }
    }
}
