/*
 * Reports beta mode when the stored "environment" preference equals "Beta".
 */
package app.charge.state

import app.prefs.PreferencesRepository
import javax.inject.Inject

class BetaEnvironmentCheck @Inject constructor(private val preferences: PreferencesRepository) : ContentViewHost() {

    /**
     * An unset key reads as "Production", so the default is not beta.
     */
    override fun isBeta() = preferences.getString(
        key = "environment",
        defaultValue = "Production",
    ) == "Beta"
}
