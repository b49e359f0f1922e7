package app.telnotra

/** Before the network to join is known. */
object ConnectChargerWifiPasswordInitialState : ConnectChargerWifiPasswordState()
