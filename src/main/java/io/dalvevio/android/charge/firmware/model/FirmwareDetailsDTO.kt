/*
 * Firmware details where every field is nullable and defaults to null, so any may be missing.
 */
package io.dalvevio.android.charge.firmware.model

import io.dalvevio.android.util.DTO

data class FirmwareDetailsDTO(
    val md5: String? = null,
    val signature: String? = null,
    val url: String? = null,
    val version: Int? = null,
    val versionLabel: String? = null
) : DTO
