/*
 * Sealed root type for the Wi-Fi password screen's states.
 */
package app.telnotra

sealed class ConnectChargerWifiPasswordState
