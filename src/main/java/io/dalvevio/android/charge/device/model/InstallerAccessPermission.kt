package io.dalvevio.android.charge.device.model

import io.dalvevio.android.util.DTO

/**
 * Whether installer access to the device has been granted
 */
data class InstallerAccessPermission(
    val granted: Boolean? = null
) : DTO
