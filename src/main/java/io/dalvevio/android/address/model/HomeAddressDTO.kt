/*
 * Carries a home address as a DTO; only id must be non-null, and state defaults to an empty string
 * instead of null.
 */
package io.dalvevio.android.address.model

import io.dalvevio.android.util.DTO

data class HomeAddressDTO(
    val id: String,
    val country: String?,
    val line1: String?,
    val line2: String?,
    val city: String?,
    val postCode: String?,
    val state: String? = ""
) : DTO
