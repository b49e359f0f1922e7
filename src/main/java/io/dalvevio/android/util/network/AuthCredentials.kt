package io.dalvevio.android.util.network

import io.dalvevio.android.util.DTO

import kotlinx.serialization.Serializable

/**
 * Authentication credentials comprising the username and password
 */
@Serializable
data class AuthCredentials constructor (
    val username: String,
    val password: String,
    val pinCode: String? = null,
    val mfaCode: String? = null,
) : DTO
