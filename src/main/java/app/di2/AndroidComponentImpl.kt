/*
 * Supplies the Android-side objects of the component graph from one app Context. Each getter
 * returns an entry from overrides stored under the type's class name when there is one. Otherwise
 * Client and h_2 are built once and cached in singletons under a lock, while f_2, a_2, c_2 and
 * Application are made or resolved again on every read. Building the component registers the
 * lifecycle tracker with the Application.
 */
package app.di2

import android.app.Application
import android.content.Context
import config.ClientConfigFactory
import io.customer.sdk.data.store.Client
import io.customer.sdk.data.store.a_2
import io.customer.sdk.data.store.b_2
import io.customer.sdk.data.store.c_2
import io.customer.sdk.data.store.d_2
import io.customer.sdk.data.store.f_2
import io.customer.sdk.data.store.g_2
import io.customer.sdk.data.store.h_2
import io.customer.sdk.data.store.i_2

internal class AndroidComponentImpl(private val appContext: Context) : SdkComponent() {
    override val context: Context
        get() = overrides[Context::class.java.name] as? Context ?: appContext.applicationContext
    
    override val client: Client
        get() = overrides[Client::class.java.name] as? Client ?: synchronized(singletons) {
            singletons.getOrPut(Client::class.java.name) {
                // Built only on the first read, inside the lock, so concurrent readers share one
                // Client made from the config for appContext.
                Client.c.a(ClientConfigFactory.create(appContext))
            } as Client
        }
    
    override val store: f_2
        get() = overrides[f_2::class.java.name] as? f_2
            ?: g_2(configProvider, storage, client)

    override val preferenceStore: h_2
        get() = overrides[h_2::class.java.name] as? h_2 ?: synchronized(singletons) {
            singletons.getOrPut(h_2::class.java.name) { i_2(context) } as h_2
        }

    /**
     * Android-specific dependencies that are not part of SdkComponent.
     */

    val application: Application
        get() = overrides[Application::class.java.name] as? Application
            ?: (appContext.applicationContext as Application)

    val storage: a_2
        get() = overrides[a_2::class.java.name] as? a_2 ?: b_2(context)

    val configProvider: c_2
        get() = overrides[c_2::class.java.name] as? c_2 ?: d_2()

    /**
     * Runs on every construction, so each new instance registers the tracker again.
     */
    init {
        // Register the activity lifecycle tracker with the application
        SdkComponents.tracker.register(application = application)
    }
}
