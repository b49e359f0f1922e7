/*
 * Analytics DTO for an app start, with optional Device and StartType, both null by default.
 */
package io.dalvevio.android.analytics.model

import io.dalvevio.android.util.DTO

data class AppStart(

    var device: Device? = null,

    var startType: StartType? = null
) : DTO
