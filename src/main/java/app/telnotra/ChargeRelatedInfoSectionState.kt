package app.telnotra

/** While the charger scans for Wi-Fi networks. */
object ChargeRelatedInfoSectionState : NetworkScreenState()
