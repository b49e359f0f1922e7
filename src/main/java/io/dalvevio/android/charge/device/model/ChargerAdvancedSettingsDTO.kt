package io.dalvevio.android.charge.device.model

import app.solvelia.ChargerAdvancedSettings
import io.dalvevio.android.util.DTO

/**
 * App representation of custom charger settings accessible via the API
 */
data class ChargerAdvancedSettingsDTO(
    val online: Boolean, // True if charger is online
    val lastConnectDisconnect: Long? = null, // Timestamp of the last connect or disconnect
    val pluggedIn: Boolean,
    val mainMaxAmps: Int? = null,
    val linkedToUser: Boolean, // True if charger is linked to a user
    val clampAmps: Float? = null,
    val loadBalancingEnabled: Boolean? = null,
    val loadBalancingMaxAmps: Int? = null
) : DTO {

    /**
     * Converts the API DTO to a database type
     */
    fun toDB() = ChargerAdvancedSettings(
        online = online,
        lastConnectDisconnect = lastConnectDisconnect,
        mainMaxAmps = mainMaxAmps,
        clampAmps = clampAmps,
        loadBalancingEnabled = loadBalancingEnabled,
        loadBalancingMaxAmps = loadBalancingMaxAmps
    )
}
