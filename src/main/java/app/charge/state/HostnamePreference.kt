/*
 * Returns the stored "hostname" preference, or "Production" when no hostname has been stored.
 */
package app.charge.state

import app.prefs.PreferencesRepository
import javax.inject.Inject

class HostnamePreference @Inject constructor(private val preferences: PreferencesRepository) : ConnectingState() {
    override fun getHostname(): String {
        return preferences.getString("hostname", "Production")!!
    }
}
