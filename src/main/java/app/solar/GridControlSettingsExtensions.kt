/*
 * Narrows a ChargeViewState to GridControlSettingsState, or returns null for any other state.
 */
package app.solar

fun ChargeViewState.asGridControlSettingsState(): GridControlSettingsState? {
    return when (this) {
        is GridControlSettingsState -> this
        else -> null
    }
}
