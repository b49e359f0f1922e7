/*
 * Holds one user's stored record, from identity and contact details to payment, license and
 * address references, groups, device keys and account creation time. It implements CarInfoModel.
 */
package io.dalvevio.android.user.model

import io.dalvevio.android.address.model.AddressDTO
import app.util.map.CarInfoModel

data class UserDB(
    val id: String,
    val paymentCustomerId: String?,
    val defaultPaymentMethodId: String?,
    val email: String?,
    val phoneNumber: String?,
    val firstName: String?,
    val lastName: String?,
    val dob: DOB?,
    val imageUrl: String?,
    val driverLicenseId: String?,
    val fuelCardId: String?,
    val homeAddress: AddressDTO?,
    val primaryHome: String?,
    val beta: Boolean?,
    val groupIds: List<String>?,
    val deviceKey: String,
    val privateKey: String,
    val accountCreatedInEpochMillis: Long
): CarInfoModel {
    /**
     * Returns a label built from id and email only, so the other fields, privateKey included,
     * never enter this text; a null email appears as "null".
     */
    fun logString(): String {
        return "User(ID = $id, email = $email)"
    }
}
