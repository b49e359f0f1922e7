/*
 * Holds a car's identity and technical specs, all optional except carId, and derives mile-based
 * figures through DistanceUnit.MILE for display. It crosses Android component boundaries as a
 * Parcelable. writeToParcel writes the fields in a fixed order, putting an int presence flag
 * before each nullable number and before the nested specs, and CarManagementInfoCreator reads them
 * back in exactly that order. CREATOR is the static field Android looks up to rebuild instances.
 */
package io.dalvevio.android.car.model

import android.os.Parcel
import android.os.Parcelable
import app.util.map.CarInfoModel
import io.dalvevio.android.setting.model.DistanceUnit

data class CarManagementInfo (
    val carId: String,
    val make: String? = null,
    val model: String? = null,
    val variant: String? = null,
    val year: Int? = null,
    val modelImageUrl: String? = null,
    val makeLogoUrl: String? = null,
    val batterySizeWh: Int? = null,
    val usableCapacityWh: Int? = null,
    val maxRangeKm: Int? = null,
    val maxChargePowerW: Int? = null,
    val efficiencyWhPerKm: Float?,
    val extraTechSpecs: CarExtraTechSpecs? = null
) : Parcelable, CarInfoModel {
    /**
     * The km figure is the stored Wh per km unchanged; only the miles getters convert.
     */
    val efficiencyKm: Float? get() = efficiencyWhPerKm
    /**
     * Efficiency uses the divided conversion, while maxRangeMi below uses calculateValueFromKm;
     * both stay null when the km value is null.
     */
    val efficiencyMiles: Float?
        get() = efficiencyWhPerKm?.let { DistanceUnit.MILE.calculateDividedValueFromKm(it) }
    val maxRangeMi: Int? get() = maxRangeKm?.let { DistanceUnit.MILE.calculateValueFromKm(it) }

    override fun describeContents(): Int = 0

    /**
     * The write order must match the argument order in createFromParcel exactly, or every later
     * read shifts and misparses.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carId)
        parcel.writeString(make)
        parcel.writeString(model)
        parcel.writeString(variant)
        // A flag of 0 means null, and 1 is followed by the value, so a year of 0 is written as 1
        // then 0 and comes back as 0 rather than null.
        year.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeString(modelImageUrl)
        parcel.writeString(makeLogoUrl)
        batterySizeWh.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        usableCapacityWh.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        maxRangeKm.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        maxChargePowerW.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        efficiencyWhPerKm.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(it)
            }
        }
        // The nested specs write their own fields right after the flag, so
        // CarExtraTechSpecs.CREATOR must consume exactly what its writeToParcel produced.
        extraTechSpecs.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    class CarManagementInfoCreator: Parcelable.Creator<CarManagementInfo> {
        /**
         * carId is written with writeString but read back with !!, so a parcel whose first string
         * is null throws here.
         */
        override fun createFromParcel(parcel: Parcel): CarManagementInfo {
            // Nullable values are preceded by a presence flag (0 = null)
            return CarManagementInfo(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() != 0) CarExtraTechSpecs.CREATOR.createFromParcel(parcel) else null
            )
        }

        /**
         * Returns an all-null array of the requested size, which the framework then fills.
         */
        override fun newArray(size: Int): Array<CarManagementInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarManagementInfo> = CarManagementInfoCreator()
    }
}
