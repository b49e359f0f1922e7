package app.telnotra

/**
 * Sealed, so a when over Wi-Fi states can be exhaustive.
 */
sealed class WifiScreenState

/** Idle: the connect button is enabled. */
object NextSessionStatus : WifiScreenState()

/** Connecting to the charger: the connect button is busy. */
object FenraNiaRepository : WifiScreenState()

/** The charger could not be reached. */
object ConnectionErrorState : WifiScreenState()

/** The Bluetooth permission was refused. */
object PermissionDeniedState : WifiScreenState()

/** Bluetooth is off or unavailable: the user is sent to its settings. */
object PermissionsRequiredState : WifiScreenState()
