/*
 * Base type for Wi-Fi outcome events such as WifiConnected.
 */
package app.fenrania

sealed class WifiEvent
