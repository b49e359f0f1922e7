package app.solar

/**
 * The grid control settings screen's state: loaded (GridControlSettingsState) or not yet.
 */
interface ChargeViewState

/** Before the charger's settings have been read. */
object EmptyGridControlSettingsState : ChargeViewState
