package app.fenrania

/** A Wi-Fi network the charger sees (ssid, rssi), as its provisioning client reports it. */
typealias BleScanResult = blufi.espressif.response.BlufiScanResult
