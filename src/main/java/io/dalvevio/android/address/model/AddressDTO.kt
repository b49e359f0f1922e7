/*
 * Holds one address as loose optional parts plus an optional preformatted full address, and
 * derives a single display line from them.
 */
package io.dalvevio.android.address.model

import io.dalvevio.android.util.DTO

data class AddressDTO(
    val streetNumber: String?,
    val streetName: String?,
    val city: String?,
    val postCode: String?,
    val wholeAddress: String?,
    var state: String? ,
    val country: String?,
    val countryCode: String?
) : DTO {
    fun wholeAddressString(): String? {

        // A non-null wholeAddress wins; otherwise the line is built only when both streetName and
        // city exist, else null.
        return wholeAddress ?: if (streetName == null || city == null) {
            null
        } else {
            "$streetNumber $streetName, $city $postCode"
        }
    }
}
