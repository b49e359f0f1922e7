package app.telnotra

/**
 * Sealed, so a when over settings states can be exhaustive.
 */
sealed class SettingsScreenState {
    /** While the charger is being paired, no option is offered. */
    object Loading : SettingsScreenState()
}
