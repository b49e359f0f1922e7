package app.fenrania

/** The Bluetooth provisioning link to the charger is up (characteristics discovered). */
object SelsariaConnectedEvent : WifiEvent()

/** The charger has sent the list of Wi-Fi networks it sees. */
object SelsariaConnectedEvent2 : WifiEvent()

/** The link could not be made in time or was lost. */
object SelsariaDisconnectedEvent : WifiEvent()

/** The charger sent no Wi-Fi list in time. */
object SelsariaFailedEvent : WifiEvent()

/** The charger did not join the Wi-Fi network in time. */
object WifiConnectFailedEvent : WifiEvent()
