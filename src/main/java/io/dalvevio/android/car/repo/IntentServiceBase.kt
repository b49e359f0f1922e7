package io.dalvevio.android.car.repo

import android.app.IntentService
import dagger.android.AndroidInjection

/**
 * An IntentService that gets its @Inject members from the app's object graph (dagger-android,
 * through OhmeApp's injector) when Android creates it.
 */
@Suppress("DEPRECATION")
abstract class IntentServiceBase(name: String) : IntentService(name) {
    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }
}
