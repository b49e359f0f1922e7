package app.telnotra

/**
 * Which drawer the Wi-Fi/Bluetooth choice screen shows; the first true flag wins.
 */
data class DrawerUiState(
    val isBluetoothConnectionFailed: Boolean,
    val isPermissionMissing: Boolean,
    val isBluetoothDisabled: Boolean,
) : SettingsScreenState()
