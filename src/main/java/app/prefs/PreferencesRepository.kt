/*
 * Wraps one SharedPreferences instance in typed getters and setters, several of which are aliases
 * of the same write, plus a Flow that follows one boolean key. Every write goes through
 * edit()…apply(), which updates the in-memory values at once and writes them to disk in the
 * background. A read straight after a put therefore already sees the new value. observeBoolean
 * keeps a change listener registered only while its flow is collected.
 */
package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import javax.inject.Inject
import javax.inject.Singleton

/** The app's key-value settings, kept in the default SharedPreferences (AppModule provides them). */
@Singleton
open class PreferencesRepository @Inject constructor(private val preferences: SharedPreferences) {

    fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    /**
     * A null value removes the key, as the SharedPreferences editor defines, so a later getString
     * returns the caller's default.
     */
    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    /**
     * Same write as putString.
     */
    fun saveString(key: String, value: String?) = putString(key, value)

    /**
     * Same write as putString.
     */
    fun save(key: String, value: String?) = putString(key, value)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)

    fun setFlag(key: String, value: Boolean) = putBoolean(key, value)

    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun remove(key: String) = preferences.edit().remove(key).apply()

    /**
     * Removes every key in this file, not only the ones this class wrote.
     */
    fun clear() = preferences.edit().clear().apply()

    /** The flag's value now and after each change (false while unset). */
    fun observeBoolean(key: String, defaultValue: Boolean = false): Flow<Boolean> = callbackFlow {
        // The listener is called for changes to any key, so only this key or a full clear sends a
        // value.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, changed ->
            // A null key means the preferences were cleared.
            if (changed == null || changed == key) trySend(prefs.getBoolean(key, defaultValue))
        }
        // The registration happens before the first read, so a change made in between is still
        // delivered. SharedPreferences holds listeners only weakly; the awaitClose block keeps
        // this one referenced while the flow is collected.
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // Sends the current value at once, so a collector needs no separate read. Repeats, such as
        // a clear that leaves the value unchanged, are dropped by distinctUntilChanged.
        trySend(preferences.getBoolean(key, defaultValue))
        // Runs when the collector is cancelled, so a listener never outlives its flow.
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()
}
