package app.telnotra

import app.charge.state.TextResource

/**
 * The bullet title and points may be null, so readers must handle their absence.
 */
data class ChargerToWifiBluetoothTextFields(
    val screenTitle: TextResource,
    val bodyTitle: TextResource,
    val bodyInfo: TextResource,
    val bodyBulletPointsTitle: TextResource?,
    val bodyBulletPoints: List<*>?
)
