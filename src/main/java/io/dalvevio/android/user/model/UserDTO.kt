/*
 * Holds one user's account data as an immutable value, with the creation time mapped to the
 * serialized key creationTs through a Gson field annotation.
 */
package io.dalvevio.android.user.model

import com.google.gson.annotations.SerializedName
import io.dalvevio.android.address.model.AddressDTO
import io.dalvevio.android.util.DTO

/**
 * Only id has a default, an empty string; callers must pass deviceKey, privateKey and the creation
 * time as non-null values, while every other field may be null.
 */
data class UserDTO(
    val id: String = "",
    val paymentCustomerId: String?,
    val defaultPaymentMethodId: String?,
    val email: String?,
    val phoneNumber: String?,
    val firstName: String?,
    val lastName: String?,
    val imageUrl: String?,
    val driverLicenseId: String?,
    val homeAddress: AddressDTO?,
    val fuelCardId: String?,
    val beta: Boolean?,
    val groupIds: List<String>?,
    val dob: DOB?,
    val primaryHome: String?,
    val deviceKey: String,
    val privateKey: String,
    @field:SerializedName("creationTs") val accountCreatedInEpochMillis: Long,
) : DTO
