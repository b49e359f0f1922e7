/*
 * Keeps one site's identifier and device token in preferences named after the app package and site
 * ID, so each site's data stays separate. Reads turn any exception into null, and writes go
 * through apply, which saves asynchronously.
 */
package sdk.prefs

import android.content.Context
import io.customer.sdk.data.store.j_2

class SitePreferencesStore(
    context: Context,
    private val siteId: String
) : j_2(context), SitePreferences {
    /**
     * Computed once on first use; package com.example.app with siteId s1 gives
     * io.customer.sdk.com.example.app.s1.
     */
    private val prefsName: String by lazy { "$PREFERENCE_BASE.${context.packageName}.$siteId" }

    override fun getIdentifier(): String? = kotlin
        .runCatching {
            // If the stored value is not a String, getString throws; runCatching then returns
            // null, as for a missing key.
            prefs.getString(KEY_IDENTIFIER, null)
        }.getOrNull()

    override fun getDeviceToken(): String? = kotlin
        .runCatching {
            prefs.getString(KEY_DEVICE_TOKEN, null)
        }.getOrNull()

    override fun clearDeviceToken() {
        val editor = prefs.edit()
        editor.remove(KEY_DEVICE_TOKEN)
        editor.apply()
    }

    override fun setIdentifier(identifier: String) {
        val editor = prefs.edit()
        editor.putString(KEY_IDENTIFIER, identifier)
        editor.apply()
    }

    override fun getPrefsName(): String = prefsName

    companion object {
        private const val PREFERENCE_BASE = "io.customer.sdk"
        private const val KEY_IDENTIFIER = "identifier"
        private const val KEY_DEVICE_TOKEN = "device_token"
    }
}
