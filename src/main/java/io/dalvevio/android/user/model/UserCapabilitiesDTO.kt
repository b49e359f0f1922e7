/*
 * Three per-user feature flags: usage export, user-defined maximum amps and multiple cars.
 */
package io.dalvevio.android.user.model

import io.dalvevio.android.util.DTO

data class UserCapabilitiesDTO(
    val usageExport: Boolean,
    val userDefinedMaxAmps: Boolean,
    val multipleCars: Boolean
) : DTO
