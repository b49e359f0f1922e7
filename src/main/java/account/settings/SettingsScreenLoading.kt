package account.settings

/** The settings screen before the user, charger and settings have loaded. */
object SettingsScreenLoading : SettingsScreenState()
