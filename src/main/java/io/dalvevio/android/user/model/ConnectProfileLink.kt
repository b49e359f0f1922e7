package io.dalvevio.android.user.model

import io.dalvevio.android.util.DTO

/**
 * DTO holding the login link used to connect a profile.
 */
data class ConnectProfileLink(
    val loginLink: String
) : DTO
