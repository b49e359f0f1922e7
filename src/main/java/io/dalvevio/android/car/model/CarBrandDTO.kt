/*
 * Serializable mirror of CarBrand's fields for kotlinx.serialization, where a missing
 * preconditioningSupport in the input falls back to NOT_SUPPORTED.
 */
package io.dalvevio.android.car.model

import io.dalvevio.android.util.DTO
import kotlinx.serialization.Serializable

@Serializable
data class CarBrandDTO(
    val id: String,
    val name: String,
    val logoUrl: String,
    val apiSupport: ApiSupport,
    val requiresPin: Boolean,
    val supportsMfa: Boolean,
    val preconditioningSupport: PreconditioningSupport? = PreconditioningSupport.NOT_SUPPORTED,
): DTO
