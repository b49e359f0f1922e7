package app.telnotra

/**
 * Sealed, so a when over Wi-Fi states can be exhaustive.
 */
sealed class WifiScreenState
