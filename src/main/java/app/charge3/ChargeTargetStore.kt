/*
 * Keeps the latest charge target in memory and saves it as JSON under the "last_charge_target"
 * preference key whenever it is set.
 */
package app.charge3

import javax.inject.Inject
import app.charge2.ChargeTarget
import app.prefs.PreferencesRepository
import json.JsonParser

class ChargeTargetStore @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
    private val jsonParser: JsonParser
) {

    private var currentTarget: ChargeTarget? = null
    fun setTarget(target: ChargeTarget) {
        currentTarget = target
        preferencesRepository.save("last_charge_target", jsonParser.toJson(target))
    }
}
