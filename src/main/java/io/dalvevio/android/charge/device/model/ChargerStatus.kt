package io.dalvevio.android.charge.device.model

import io.dalvevio.android.util.DTO

/**
 * App representation of basic charger status accessible via the API
 */
data class ChargerStatus(
    val online: Boolean?, // True if charger is online
    val lastConnectDisconnect: Long? // Timestamp of the last connect or disconnect
) : DTO
