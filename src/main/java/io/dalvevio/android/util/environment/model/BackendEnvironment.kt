package io.dalvevio.android.util.environment.model

import io.dalvevio.android.util.DTO

/**
 * A DNS host environment.
 */
data class BackendEnvironment(val name: String, val dnsHost: String) : DTO
