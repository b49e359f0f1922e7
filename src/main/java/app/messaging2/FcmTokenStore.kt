/*
 * Puts a field in front of the "firebase_token" preference, so reads skip preferences once a value
 * is cached. While no token is stored, each getToken call reads preferences again.
 */
package app.messaging2

import json.JsonParser
import javax.inject.Inject
import app.prefs.PreferencesRepository

/** Caches, persists, and clears the Firebase messaging token in preferences. */
class FcmTokenStore @Inject constructor(
    private val preferences: PreferencesRepository,
    private val jsonParser: JsonParser
) {

    private var cachedToken: String? = null

    fun getToken(): String? {
        return cachedToken ?: preferences.getString("firebase_token", null).also {
            cachedToken = it
        }
    }

    fun saveToken(firebaseToken: String) {
        cachedToken = firebaseToken
        preferences.putString("firebase_token", firebaseToken)
    }

    /**
     * Clearing the field makes the next getToken read preferences, which then return null.
     */
    fun clear() {
        cachedToken = null
        preferences.remove("firebase_token")
    }
}
