/*
 * Analytics DTO for an app close, carrying an optional Device.
 */
package io.dalvevio.android.analytics.model

import io.dalvevio.android.util.DTO

data class AppClose(
    var device: Device? = null
) : DTO
