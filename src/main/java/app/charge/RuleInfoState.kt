/*
 * Icon, optional text, and greyed-out and divider flags for a rule info row.
 */
package app.charge

import app.charge.state.TextResource
import io.dalvevio.android.home.domain.RuleInfoIcon

data class RuleInfoState(
    val ruleInfoIcon: RuleInfoIcon,
    val ruleInfoText: TextResource?,
    val greyedOut: Boolean,
    val showDivider: Boolean,
)
