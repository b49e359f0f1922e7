/*
 * Holds a currency unit's singular and plural names and implements Parcelable by hand, writing and
 * reading both strings in the same order.
 */
package app.charge.state

import android.os.Parcel
import android.os.Parcelable

data class CurrencyUnit(
    val singular: String,
    val plural: String,
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(singular)
        out.writeString(plural)
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CurrencyUnit> = CurrencyUnitCreator()
    }

    class CurrencyUnitCreator : Parcelable.Creator<CurrencyUnit> {
        /**
         * Reads in write order, singular then plural, and a null read throws.
         */
        override fun createFromParcel(parcel: Parcel) = CurrencyUnit(
            parcel.readString()!!,
            parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<CurrencyUnit?> = arrayOfNulls(size)
    }
}
