/*
 * Flattens a car brand's identity, logo and API and authentication capabilities into an Android
 * Parcel and rebuilds it with CarBrandCreator. Write and read order must match field for field:
 * strings, enum names, booleans as 0/1 ints, then an optional enum behind a presence flag.
 */
package io.dalvevio.android.car.model

import android.os.Parcel
import android.os.Parcelable
import app.util.map.CarInfoModel

data class CarBrand(
    val id: String,
    val name: String,
    val logoUrl: String,
    val apiSupport: ApiSupport,
    val requiresPin: Boolean,
    val supportsMfa: Boolean,
    val preconditioningSupport: PreconditioningSupport? = PreconditioningSupport.NOT_SUPPORTED,
) : Parcelable, CarInfoModel {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarBrand> = CarBrandCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(id)
        out.writeString(name)
        out.writeString(logoUrl)
        // Enums travel by constant name, so renaming an ApiSupport constant breaks valueOf when
        // createFromParcel reads the parcel back.
        out.writeString(apiSupport.name)
        out.writeInt(if (requiresPin) 1 else 0)
        out.writeInt(if (supportsMfa) 1 else 0)
        // A leading 0/1 flag marks whether the optional preconditioning support follows
        if (preconditioningSupport == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(preconditioningSupport.name)
        }
    }

    class CarBrandCreator : Parcelable.Creator<CarBrand> {

        override fun createFromParcel(parcel: Parcel): CarBrand {
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val logoUrl = parcel.readString()!!
            val apiSupport = ApiSupport.valueOf(parcel.readString()!!)
            val requiresPin = parcel.readInt() != 0
            val supportsMfa = parcel.readInt() != 0
            // Reads the presence flag from writeToParcel; a 0 yields null here, not the
            // NOT_SUPPORTED constructor default.
            val preconditioningSupport = if (parcel.readInt() == 0) null else PreconditioningSupport.valueOf(parcel.readString()!!)
            return CarBrand(id, name, logoUrl, apiSupport, requiresPin, supportsMfa, preconditioningSupport)
        }

        override fun newArray(size: Int): Array<CarBrand?> {
            return arrayOfNulls(size)
        }
    }
}
