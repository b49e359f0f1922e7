/*
 * Turns each rule list emission into a flag saying whether to show a battery top-up prompt.
 */
package app.charge

import io.dalvevio.android.charge.rule.model.RuleNameDisplay
import app.calrolor.CalroLorDao
import app.prefs.PreferencesRepository
import kotlinx.coroutines.flow.map

class TopUpPromptSource @javax.inject.Inject constructor(
    private val calroLorRepository: CalroLorDao,
    val preferencesRepository: PreferencesRepository,
) {
    /**
     * True only if the prompt was never marked shown, the rule has no display name, is enabled and
     * targets at least 80; a target of 79 fails. The preference is read per emission.
     */
    fun observeState() = calroLorRepository.observeRuleList().map { ruleInfo ->
        !preferencesRepository.getBoolean("shown_battery_top_up_prompt", false) && ruleInfo.rule.ruleNameDisplay == RuleNameDisplay.DISPLAY_NOTHING && ruleInfo.rule.enabled && ruleInfo.rule.targetPercent.toInt() >= 80
    }

    companion object
}
