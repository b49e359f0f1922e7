/*
 * Lists two icon choices, CALENDAR and CLOCK, as plain constants without fields.
 */
package io.dalvevio.android.home.domain

enum class RuleInfoIcon {
    CALENDAR,
    CLOCK,
}
