/*
 * Holds a legal document's type, URL, country, locale and fallback description, and implements
 * Parcelable by hand. writeToParcel and CREATOR must use the same field order, because a parcel is
 * read back by position. Adding a field means updating both of them.
 */
package io.dalvevio.android.user.model

import android.os.Parcel
import android.os.Parcelable
import app.util.map.CarInfoModel

class LegalDocumentDB(
    val documentType: String,
    val documentUrl: String,
    val countryCode: String,
    val localeCode: String,
    val fallbackDescription: String
) : CarInfoModel, Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentType)
        parcel.writeString(documentUrl)
        parcel.writeString(countryCode)
        parcel.writeString(localeCode)
        parcel.writeString(fallbackDescription)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LegalDocumentDB> {
            // Every readString is asserted non-null, so a parcel with a null or missing string
            // throws NullPointerException.
            override fun createFromParcel(parcel: Parcel) = LegalDocumentDB(
                documentType = parcel.readString()!!,
                documentUrl = parcel.readString()!!,
                countryCode = parcel.readString()!!,
                localeCode = parcel.readString()!!,
                fallbackDescription = parcel.readString()!!,
            )

            // Returns a nullable array of the requested size, used when arrays of this type are
            // unparcelled.
            override fun newArray(size: Int) = arrayOfNulls<LegalDocumentDB>(size)
        }
    }
}
