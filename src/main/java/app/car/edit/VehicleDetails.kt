/*
 * Holds the details shown for one vehicle, with equality, hashing and a string form written out by
 * hand. All three use the same seven properties, so two instances with equal fields compare equal
 * and hash alike.
 */
package app.car.edit

import app.charge.state.BatteryStats2
import app.charge.state.TextResource

/**
 * The nickname is private, so only equals, hashCode and toString read it, but it still counts
 * toward equality.
 */
class VehicleDetails(
    val brandLogoUrl: String?,
    private val carDetailsNickname: String?,
    val carDetailsModelName: String,
    val carDetailsModelDetails: String?,
    val carDetailsAvailability: TextResource?,
    val stateOfCharge: BatteryStats2?,
    val stateOfChargeGrayedOut: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehicleDetails) return false
        // Every field is compared, including the private nickname, and two nullable fields match
        // when both are null.
        return brandLogoUrl == other.brandLogoUrl &&
            carDetailsNickname == other.carDetailsNickname &&
            carDetailsModelName == other.carDetailsModelName &&
            carDetailsModelDetails == other.carDetailsModelDetails &&
            carDetailsAvailability == other.carDetailsAvailability &&
            stateOfCharge == other.stateOfCharge &&
            stateOfChargeGrayedOut == other.stateOfChargeGrayedOut
    }

    override fun hashCode(): Int {
        // Folds the same seven fields as equals, multiplying by 31 at each step and counting null
        // as 0, so equal instances always give equal hashes.
        var result = brandLogoUrl?.hashCode() ?: 0
        result = 31 * result + (carDetailsNickname?.hashCode() ?: 0)
        result = 31 * result + carDetailsModelName.hashCode()
        result = 31 * result + (carDetailsModelDetails?.hashCode() ?: 0)
        result = 31 * result + (carDetailsAvailability?.hashCode() ?: 0)
        result = 31 * result + (stateOfCharge?.hashCode() ?: 0)
        result = 31 * result + stateOfChargeGrayedOut.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed label is MyEVVehicleDetails, and it lists every field, including the private
        // nickname.
        return "MyEVVehicleDetails(brandLogoUrl=$brandLogoUrl, " +
            "carDetailsNickname=$carDetailsNickname, " +
            "carDetailsModelName=$carDetailsModelName, " +
            "carDetailsModelDetails=$carDetailsModelDetails, " +
            "carDetailsAvailability=$carDetailsAvailability, " +
            "stateOfCharge=$stateOfCharge, " +
            "stateOfChargeGrayedOut=$stateOfChargeGrayedOut)"
    }
}
