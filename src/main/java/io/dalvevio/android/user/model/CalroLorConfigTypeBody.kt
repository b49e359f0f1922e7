package io.dalvevio.android.user.model

import io.dalvevio.android.util.DTO

/**
 * Wraps a single CalroLorConfigType, which can never be null.
 */
data class CalroLorConfigTypeBody(
    val calroLorConfigType: CalroLorConfigType
)   : DTO
