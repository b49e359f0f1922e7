package app.telnotra

/**
 * Sealed, so a when over settings states can be exhaustive.
 */
sealed class SettingsScreenState
