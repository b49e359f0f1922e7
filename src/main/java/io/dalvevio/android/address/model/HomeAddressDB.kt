/*
 * Stores a home address record under an id and formats its lines into one comma-separated string.
 */
package io.dalvevio.android.address.model

import app.util.map.CarInfoModel

data class HomeAddressDB(
    val id: String,
    val country: String?,
    val line1: String?,
    val line2: String?,
    val city: String?,
    val postCode: String?,
    val state: String? = ""
) : CarInfoModel {
    /**
     * For line1 "1 Main St", line2 null, city "Leeds" and postCode "LS1", this yields "1 Main St,
     * Leeds, LS1".
     */
    fun wholeAddress(): String {
        val addressStringBuilder = StringBuilder()
        addressStringBuilder.append("$line1, ")
        // Only line2 is skipped when null, which avoids an empty segment between the commas.
        if (line2 != null)
            addressStringBuilder.append("$line2, ")
        addressStringBuilder.append("$city, $postCode")
        return addressStringBuilder.toString()
    }
}
