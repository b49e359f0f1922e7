/*
 * Carries one car's technical specs through a Parcel so they can be handed between screens.
 * writeToParcel writes the id as a plain int and then 26 nullable fields with writeValue, in
 * constructor order, and CREATOR reads them back in that same order. The three sequences
 * (constructor parameters, the write list and the reads in createFromParcel) must be changed
 * together. If a field is added, removed or reordered in only one of them, values land in the
 * wrong fields or a cast fails while the Parcel is read.
 */
package io.dalvevio.android.car.model

import android.os.Parcel
import android.os.Parcelable
import app.util.map.CarInfoModel

/**
 * Stored form of [CarExtraTechSpecsDTO] (same fields), embedded in the cars_info table with the
 * column prefix tech_specs, and passed to the tech-specs screens as a Parcelable.
 */
data class CarExtraTechSpecs(
    val id: Int = 0,
    val specSource: String?,
    val specSourceId: String?,
    val energyCapacityWh: Int?,
    val usableCapacityWh: Int?,
    val coldWeatherCityRangeKM: Float?,
    val coldWeatherHighwayRangeKM: Float?,
    val coldWeatherCombinedRangeKM: Float?,
    val mildWeatherCityRangeKM: Float?,
    val mildWeatherHighwayRangeKM: Float?,
    val mildWeatherCombinedRangeKM: Float?,
    val acceleration0To100KMHSeconds: Float?,
    val topSpeedKMH: Float?,
    val electricRangeKM: Float?,
    val drivetrainPowerW: Int?,
    val drivetrainTorqueNM: Int?,
    val drivetrainPropulsion: String?,
    val chargePlug: String?,
    val chargePlugLocation: String?,
    val chargeStandardPowerW: Int?,
    val chargeStandardChargeTimeMins: Float?,
    val chargeStandardChargeSpeedKMH: Float?,
    val fastchargePlug: String?,
    val fastchargePlugLocation: String?,
    val fastchargePowerMaxW: Int?,
    val fastchargeChargeTimeMins: Float?,
    val fastchargeChargeSpeedKMH: Float?,
) : CarInfoModel, Parcelable {

    /**
     * No field is a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * id is non-null and read first with readInt, so it is written first with writeInt. writeValue
     * stores a type tag with each value, so a null Int or Float comes back as null rather than 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        listOf<Any?>(specSource, specSourceId, energyCapacityWh, usableCapacityWh, coldWeatherCityRangeKM, coldWeatherHighwayRangeKM, coldWeatherCombinedRangeKM, mildWeatherCityRangeKM, mildWeatherHighwayRangeKM, mildWeatherCombinedRangeKM, acceleration0To100KMHSeconds, topSpeedKMH, electricRangeKM, drivetrainPowerW, drivetrainTorqueNM, drivetrainPropulsion, chargePlug, chargePlugLocation, chargeStandardPowerW, chargeStandardChargeTimeMins, chargeStandardChargeSpeedKMH, fastchargePlug, fastchargePlugLocation, fastchargePowerMaxW, fastchargeChargeTimeMins, fastchargeChargeSpeedKMH).forEach(out::writeValue)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarExtraTechSpecs> {
            override fun createFromParcel(parcel: Parcel): CarExtraTechSpecs {
                val loader = CarExtraTechSpecs::class.java.classLoader
                // Each cast must match the type written at the same position. For example, the
                // third value read is energyCapacityWh, written as an Int?, so casting it to
                // Float? would throw ClassCastException.
                return CarExtraTechSpecs(
                    parcel.readInt(),
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Float?,
                    parcel.readValue(loader) as Float?,
                    parcel.readValue(loader) as Float?,
                    parcel.readValue(loader) as Float?,
                    parcel.readValue(loader) as Float?,
                    parcel.readValue(loader) as Float?,
                    parcel.readValue(loader) as Float?,
                    parcel.readValue(loader) as Float?,
                    parcel.readValue(loader) as Float?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Float?,
                    parcel.readValue(loader) as Float?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Float?,
                    parcel.readValue(loader) as Float?,
                )
            }

            // Android uses this when it unparcels an array of these objects; the slots start as
            // null.
            override fun newArray(size: Int): Array<CarExtraTechSpecs?> = arrayOfNulls(size)
        }
    }
}
