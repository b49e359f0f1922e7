/*
 * Defines three alternative display modes; a value holds exactly one of them.
 */
package io.dalvevio.android.charge.rule.model

enum class RuleNameDisplay {
    DISPLAY_NOTHING, DISPLAY_ONE_OFF, DISPLAY_RULE_NAME
}
