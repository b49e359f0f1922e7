/*
 * Carries a parsed push message's extras bundle, optional deep link, delivery id and token, title
 * and body, and lets Android pass it between components as a Parcelable. writeToParcel writes the
 * six fields in declaration order. The Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package app.push

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class ParsedPushPayload(
    val extras: Bundle,
    val deepLink: String?,
    val cioDeliveryId: String,
    val cioDeliveryToken: String,
    val title: String,
    val body: String,
) : Parcelable {
    override fun toString(): String {
        return "CustomerIOParsedPushPayload(extras=$extras, deepLink=$deepLink, cioDeliveryId=$cioDeliveryId, cioDeliveryToken=$cioDeliveryToken, title=$title, body=$body)"
    }

    /**
     * The Parcel constructor reads fields by position, so any change to this write order must be
     * made there too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeBundle(extras)
        parcel.writeString(deepLink)
        parcel.writeString(cioDeliveryId)
        parcel.writeString(cioDeliveryToken)
        parcel.writeString(title)
        parcel.writeString(body)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Missing values read from the parcel fall back to an empty bundle or empty strings
    constructor(parcel: Parcel) : this(
        parcel.readBundle(Bundle::class.java.classLoader) ?: Bundle(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    /**
     * Android looks up this companion by the name CREATOR to rebuild instances and arrays from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<ParsedPushPayload> {
        override fun createFromParcel(parcel: Parcel): ParsedPushPayload {
            return ParsedPushPayload(parcel)
        }

        override fun newArray(size: Int): Array<ParsedPushPayload?> {
            return arrayOfNulls(size)
        }
    }
}
