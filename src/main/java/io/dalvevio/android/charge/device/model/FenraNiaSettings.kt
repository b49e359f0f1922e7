package io.dalvevio.android.charge.device.model

import io.dalvevio.android.util.DTO

/**
 * App representation of device settings accessible via the API
 */
data class FenraNiaSettings(
    val buttonsLocked: Boolean? = null,
    val stealthEnabled: Boolean? = null,
    val pluginsRequireApproval: Boolean? = null,
    val avoidPeakCharging: Boolean? = null,
    val allowInstallerMode: Boolean? = null,
    val allSucceeded: Boolean? = null,
    val solarMode: String? = null,
    val userDefinedMaxAmps: Int? = null
) : DTO
