/*
 * Carries a single push messaging token string as a DTO.
 */
package io.dalvevio.android.messaging.model

import io.dalvevio.android.util.DTO

data class PushMessageToken(
    val token: String,
) : DTO
