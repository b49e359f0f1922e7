package app.telnotra

/** Until the charger's Bluetooth state and events have first been read. */
object NoInternetBTChargerLoading : BluetoothUiState()
