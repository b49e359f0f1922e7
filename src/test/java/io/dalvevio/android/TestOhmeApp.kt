package io.dalvevio.android

import android.preference.PreferenceManager

/**
 * Robolectric's test version of the manifest's Application (Robolectric loads Test<name> in its
 * place): the test setting that points the app at this machine. The hostname preference names
 * the backend stand-in (localhost) before OhmeApp's own start reads it.
 */
class TestOhmeApp : OhmeApp() {
    override fun onCreate() {
        @Suppress("DEPRECATION")
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("hostname", HOST).commit()
        super.onCreate()
    }

    companion object {
        const val HOST = "localhost"
    }
}
