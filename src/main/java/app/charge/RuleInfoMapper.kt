/*
 * Turns a stored rule record and the current charging outcome into the icon and optional text for
 * the rule info row.
 */
package app.charge

import io.dalvevio.android.R
import io.dalvevio.android.charge.rule.model.CalroLorDB
import io.dalvevio.android.charge.rule.model.RuleNameDisplay
import io.dalvevio.android.home.domain.RuleInfoIcon
import app.charge.state.CalroLorUnset
import app.charge.state.Outcome
import app.charge.state.TextResource
import app.charge.state.UnpluggedStatus

object RuleInfoMapper {
    /**
     * Only DISPLAY_RULE_NAME gives CALENDAR; every other display value gives CLOCK.
     */
    fun toRuleInfoIcon(calroLor: CalroLorDB): RuleInfoIcon {
        return if (calroLor.ruleNameDisplay == RuleNameDisplay.DISPLAY_RULE_NAME) {
            RuleInfoIcon.CALENDAR
        } else {
            RuleInfoIcon.CLOCK
        }
    }

    fun createRuleInfoText(
        currentCalroLor: CalroLorDB,
        chargingState: Outcome,
    ): TextResource? {
        // A CalroLorUnset outcome yields no text, whatever the rule's display mode.
        if (chargingState is CalroLorUnset) return null

        // Display values other than the two handled below also give null text.
        return when (currentCalroLor.ruleNameDisplay) {
            // A named rule shows its name; a null name falls back to the placeholder string.
            RuleNameDisplay.DISPLAY_RULE_NAME ->
                if (currentCalroLor.name == null) {
                    TextResource(R.string.empty_data_placeholder)
                } else {
                    TextResource(
                        R.string.home_screen_session_name,
                        currentCalroLor.name,
                    )
                }

            // A one-off rule picks the next-session string while unplugged and the this-session
            // string in any other outcome.
            RuleNameDisplay.DISPLAY_ONE_OFF ->
                if (chargingState is UnpluggedStatus) {
                    TextResource(R.string.home_screen_next_session_only)
                } else {
                    TextResource(R.string.home_screen_this_session_only)
                }

            else -> null
        }
    }
}
