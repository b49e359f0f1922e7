/*
 * Six fixed choices for editing a routine; the enum carries no data.
 */
package io.dalvevio.android.charge.rule.viewmodel

enum class EditRoutineUserSelection {
    SAVE, DELETE, CHARGE_TO, READY_BY, PRECON_DURATION, PRECON_TEMPERATURE
}
