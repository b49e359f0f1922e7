/*
 * Collects Customer.io data-pipeline settings and extra SDK modules through chained setters that
 * each return the builder. build() then turns them into the pipeline module and starts every
 * module. It applies the log level first, packs the settings into a DataPipelineConfig and creates
 * the pipeline. It then places the pipeline and the added modules into the shared component
 * registry and initializes each registry entry. Setters only take effect if called before build().
 */
package app.setup

import android.app.Application
import app.di2.SdkComponent
import app.di2.SdkComponents
import app.di2.getOrCreateAndroidComponent
import app.module.SdkModule
import app.pipeline.BackgroundQueueMode
import app.pipeline.DataPipelineConfig
import app.region.Region
import io.customer.sdk.core.util.CioLogLevel

class CustomerIOBuilder constructor(applicationContext: Application,

                                    private val cdpApiKey: String) {

    /**
     * The Android component is looked up or created when the builder is constructed, not in
     * build().
     */
    private val dependencies: SdkComponent = SdkComponents
        .getOrCreateAndroidComponent(applicationContext)
    private val logger = SdkComponents.logger

    // region: Modifiable data pipelines module config
    private var logLevel: CioLogLevel = CioLogLevel.a()
    /**
     * Tracking stays off unless setTrackingEnabled(true) is called.
     */
    private var trackingEnabled: Boolean = false
    private var trackScreens: Boolean = true
    private var region: Region = Region.DEFAULT
    private var siteId: String? = null

    private var apiHost: String? = null
    private var cdnHost: String? = null
    private var flushAt: Int = 20
    private var flushIntervalSeconds: Int = 30
    private var blockedAttributes: List<String> = emptyList<String>()
    private var trackLifecycle: Boolean = true
    private var trackDeepLinks: Boolean = true
    private var backgroundQueueMode: BackgroundQueueMode = BackgroundQueueMode.DEFAULT
    // endregion: Modifiable data pipelines module config

    private val modules: MutableList<SdkModule> = mutableListOf<SdkModule>()

    fun addModule(module: SdkModule): CustomerIOBuilder {
        // Modules are kept in call order. If two share a moduleName, the later one wins when
        // build() maps them by name.
        modules.add(module)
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

    fun setTrackingEnabled(enabled: Boolean): CustomerIOBuilder {
        this.trackingEnabled = enabled
        return this
    }

    /**
     * Controls whether to enable automatic tracking for screen views.
     * Defaults to true.
     */
    fun setTrackScreens(enabled: Boolean): CustomerIOBuilder {
        this.trackScreens = enabled
        return this
    }

    fun build(): DataPipelineModule {
        val registry = SdkComponents.componentRegistry
        // The log level is set before any module is created, so initialization logging follows it.
        SdkComponents.logger.setLogLevel(logLevel)

        // The arguments are positional, so their order must match DataPipelineConfig's constructor
        // parameters.
        val config = DataPipelineConfig(
            cdpApiKey,
            region,
            apiHost,
            cdnHost,
            flushAt,
            flushIntervalSeconds,
            blockedAttributes,
            trackLifecycle,
            trackDeepLinks,
            trackScreens,
            trackingEnabled,
            siteId,
            backgroundQueueMode
        )
        val dataPipelines = DataPipelineModule.create(dependencies, config)
        registry["DataPipelines"] = dataPipelines
        val modulesMap = mutableMapOf<String, SdkModule>()
        modules.forEach {
            modulesMap[it.moduleName] = it
        }
        // An added module whose moduleName is "DataPipelines" would replace the pipeline entry in
        // the registry, though build() still returns the pipeline it created.
        registry.putAll(modulesMap)

        // This walks the whole shared registry, not just this build's modules. Any entry already
        // there, for example from an earlier build(), has initialize() called again.
        registry.entries.forEach { (key, module) ->
            logger.d("initializing SDK module ${module.moduleName}...")
            module.initialize()
        }
        return dataPipelines
    }
}
