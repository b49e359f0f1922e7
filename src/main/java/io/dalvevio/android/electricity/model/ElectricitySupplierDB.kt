/*
 * Holds a supplier's id, display name, logo URL and optional promo, and lets Android pass it
 * between components as a Parcelable. writeToParcel writes the fields in a fixed order and
 * ParcelCreator reads them back in that same order, with the promo going through Java
 * serialization.
 */
package io.dalvevio.android.electricity.model

import android.os.Parcel
import android.os.Parcelable
import app.util.map.CarInfoModel

class ElectricitySupplierDB(
        val id: String,

        val displayName: String,

        val logoUrl: String,

        val promo: PromoDTO?
) : CarInfoModel, Parcelable {

    override fun getFilterByProperty(): String {
        return displayName
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Keep this order in step with createFromParcel (three strings, then the promo), or fields are
     * read into the wrong slots.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(displayName)
        out.writeString(logoUrl)
        out.writeSerializable(promo)
    }

    class ParcelCreator : Parcelable.Creator<ElectricitySupplierDB> {
        /**
         * The !! calls throw if a string was written as null, while a null promo comes back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel): ElectricitySupplierDB {
            return ElectricitySupplierDB(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as PromoDTO?
            )
        }

        override fun newArray(size: Int): Array<ElectricitySupplierDB?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElectricitySupplierDB> = ParcelCreator()
    }

}
