/*
 * Holds a charger model's capability flags, solar modes and Wi-Fi details as a DTO. Every field
 * defaults to null, so a value that was never supplied stays distinct from false or empty.
 */
package io.dalvevio.android.charge.device.model

import io.dalvevio.android.util.DTO

data class ModelCapabilities(
    val stealth: Boolean? = null,
    val buttonsLockable: Boolean? = null,
    val pluginsRequireApprovalMode: Boolean? = null,
    val peakChargingAvoidable: Boolean? = null,
    val advancedSettingsReadable: Boolean? = null,
    val remotelyServiceable: Boolean? = null,
    val solarModes: List<String>? = null,
    val defaultSolarMode: String? = null,

    val wifiSupport: Boolean? = null,
    val wifiType: String? = null
): DTO
