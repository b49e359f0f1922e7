/*
 * Holds one car model's identity, battery, consumption and range figures, and passes it between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel form one
 * hand-written format, so both must list the fields in the same order and with the same encoding.
 * adjustModelEfficiencyAndRange updates the mutable capacity, consumption and range fields from a
 * state-of-charge reading. rangeKm and dataIsComplete read those fields, so they see the adjusted
 * values.
 */
package io.dalvevio.android.car.model

import android.os.Parcel
import android.os.Parcelable
import app.util.map.CarInfoModel
import coroutines.logSuffix
import io.dalvevio.android.charge.rule.model.StateOfChargeDTO
import io.dalvevio.android.charge.session.model.PowerLimitsDTO
import io.dalvevio.android.util.log.LogLevel
import logging.NamedLoggable
import logging.loggerFor
import logging.toJavaLevel

data class CarModelDB(
    val id: String,
    val make: String,
    val makeName: String,
    val modelName: String,
    val modelYear: Int? = null,
    val modelDetailName: String? = null,
    val imageUrl: String? = null,
    var averageWhPerKm: Int,
    val powerLimits: PowerLimitsDTO,
    var energyCapacityWh: Int,
    var usableCapacityWh: Int? = null,
    var specifiedRangeKm: Int?,
    var providesBatterySoc: Boolean,
    var availableFromYear: Int? = null,
    var availableToYear: Int? = null,
    var importSourceVersion: String? = null,
    var climateControlSupport: ClimateControlDTO? = null,
    var brand: CarBrand? = null,
    ): CarInfoModel, Parcelable {
    companion object : NamedLoggable() {
        /**
         * dataIsComplete treats this value in energyCapacityWh or averageWhPerKm as "unknown".
         */
        const val VALUE_UNKNOWN_PLACEHOLDER = 1
        /**
         * A battery percentage at or below this is too low for adjustModelEfficiencyAndRange to
         * scale up to a full battery, so values that depend on such scaling stay null.
         */
        const val MIN_PERCENT_PRECISION = 25

        const val DEFAULT_MIN_CHARGE_WATT = 1440L

        const val DEFAULT_MAX_CHARGE_WATT = 7680L

        @JvmField
        val CREATOR: Parcelable.Creator<CarModelDB> = object : Parcelable.Creator<CarModelDB> {
            override fun createFromParcel(parcel: Parcel): CarModelDB {
                // Arguments are read in exactly the order writeToParcel writes them. For a
                // nullable Int, the first readInt consumes the 0/1 presence flag and the second
                // reads the value only when the flag is 1. brand is read by CarBrand.CREATOR only
                // after a non-zero flag.
                return CarModelDB(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readSerializable() as PowerLimitsDTO,
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readSerializable() as ClimateControlDTO?,
                    if (parcel.readInt() != 0) CarBrand.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<CarModelDB?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One percent of the capacity, using integer division: 75000 Wh gives 750.
     */
    val incrementEnergyWh: Int
        get() { return energyCapacityWh / 100 }

    /**
     * One percent of the specified range, or 0 when it is unknown: 400 km gives 4.0.
     */
    val incrementRangeKm: Float
        get() { return (specifiedRangeKm ?: 0) / 100f }

    /**
     * Returns the specified range, or an estimation based on capacity and average consumption.
     */
    val rangeKm: Float
        get() {
            // When no range is specified, it is estimated as capacity divided by consumption, for
            // example 60000 Wh / 150 Wh/km = 400 km. A warning is logged on every such call.
            return specifiedRangeKm?.toFloat() ?: run {
                val level = toJavaLevel(LogLevel.WARN)
                val logger = loggerFor(Companion)
                if (logger.isLoggable(level)) {
                    logger.log(level, "Calculating range based on capacity for car model $make $modelName $modelDetailName $modelYear")
                }
                energyCapacityWh.toFloat() / averageWhPerKm
            }
        }

    /**
     * Overwrites specifiedRangeKm, which makes rangeKm stop estimating.
     */
    suspend fun addMeasuredSpecifiedMaxRange(range: Int) {
        specifiedRangeKm = range
    }

    suspend fun adjustModelEfficiencyAndRange(soc: StateOfChargeDTO) {
        // Only an explicit false stops here; a null highPrecision continues with the adjustment.
        if (soc.highPrecision == false) {
            val level = toJavaLevel(LogLevel.INFO)
            val logger = loggerFor(Companion)
            if (logger.isLoggable(level)) {
                logger.log(level, "Not adjusting efficiency and range for low precision API of car model $id")
            }
            return
        }
        val socPercent = soc.percent
        val socRange = soc.rangeKm
        val maxRange = soc.maxRangeKm
        // A reported maximum range wins. Otherwise the current range is scaled to 100%: 200 km at
        // 50% gives 400 km.
        val carMaxRange = maxRange?.toInt()
            ?: if (socRange == null || socPercent == null || socPercent <= MIN_PERCENT_PRECISION) null
            else (100 * socRange / socPercent).toInt()
        // A measured energy value wins. Otherwise it is the percentage of the stored capacity: 50%
        // of 60000 Wh gives 30000 Wh.
        val socWh = soc.wh
            ?: if (socPercent == null || socPercent <= MIN_PERCENT_PRECISION) null
            else (socPercent * energyCapacityWh / 100).toInt()
        // This uses only a measured wh, never the derived socWh, because the derived value would
        // just return energyCapacityWh. For example, 30000 Wh at 50% gives 60000 Wh.
        val carMaxWh = if (socPercent == null || socPercent <= MIN_PERCENT_PRECISION || soc.wh == null) null
            else (100 * soc.wh!! / socPercent).toInt()
        // Consumption is energy divided by range: 30000 Wh / 200 km = 150 Wh/km. This is not
        // limited by MIN_PERCENT_PRECISION, so it can still change when the battery is low.
        val whPerKm =  if(socRange == null || socWh == null) null else (socWh / socRange).toInt()
        // This branch only picks the log message; the updates below run in both cases.
        if (socPercent != null && socPercent <= MIN_PERCENT_PRECISION) {
            val level = toJavaLevel(LogLevel.INFO)
            val logger = loggerFor(Companion)
            if (logger.isLoggable(level)) {
                val message = "battery too empty ($socPercent%), not updating some efficiencies / ranges: socPercent = $socPercent, socRange = $socRange, socWh = $socWh, carMaxRange = $carMaxRange, carMaxWh = $carMaxWh, whPerKm = $whPerKm"
                logger.log(level, message + logSuffix())
            }
        } else {
            val level = toJavaLevel(LogLevel.INFO)
            val logger = loggerFor(Companion)
            if (logger.isLoggable(level)) {
                val message = "Checking if car model info needs updating. socPercent = $socPercent, socRange = $socRange, socWh = $socWh, carMaxRange = $carMaxRange, carMaxWh = $carMaxWh, whPerKm = $whPerKm"
                logger.log(level, message + logSuffix())
            }
        }
        // Each of the three updates runs on its own, and a null value means that figure could not
        // be derived. carMaxWh was already computed from the old state, so the update order does
        // not change the results.
        if (carMaxRange != null && carMaxRange != specifiedRangeKm) {
            val level = toJavaLevel(LogLevel.INFO)
            val logger = loggerFor(Companion)
            if (logger.isLoggable(level)) {
                val message = "Adjusted car max range from $specifiedRangeKm to $carMaxRange km"
                logger.log(level, message + logSuffix())
            }
            addMeasuredSpecifiedMaxRange(carMaxRange)
        }
        if (whPerKm != null && whPerKm != averageWhPerKm) {
            val level = toJavaLevel(LogLevel.INFO)
            val logger = loggerFor(Companion)
            if (logger.isLoggable(level)) {
                val message = "Adjusted car efficiency from $averageWhPerKm to $whPerKm wh/km"
                logger.log(level, message + logSuffix())
            }
            averageWhPerKm = whPerKm
        }
        if (carMaxWh != null && carMaxWh != energyCapacityWh) {
            val level = toJavaLevel(LogLevel.INFO)
            val logger = loggerFor(Companion)
            if (logger.isLoggable(level)) {
                val message = "Adjusted car energy capcatity from $energyCapacityWh to $carMaxWh wh"
                logger.log(level, message + logSuffix())
            }
            energyCapacityWh = carMaxWh
        }

    }

    /**
     * Complete means capacity is known, rangeKm has a source (consumption or a specified range),
     * and a maximum demand is present.
     */
    fun dataIsComplete(): Boolean{
        return energyCapacityWh!= VALUE_UNKNOWN_PLACEHOLDER
                && (averageWhPerKm != VALUE_UNKNOWN_PLACEHOLDER || specifiedRangeKm != null)
                && powerLimits.maxDemandW != null
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The non-null strings go first, since createFromParcel reads them with !!. The nullable
     * strings are written directly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(make)
        parcel.writeString(makeName)
        parcel.writeString(modelName)
        // Nullable Ints are written as a 0 flag, or as a 1 flag followed by the value.
        if (modelYear == null) parcel.writeInt(0)
        else { parcel.writeInt(1); parcel.writeInt(modelYear)}
        parcel.writeString(modelDetailName)
        parcel.writeString(imageUrl)
        parcel.writeInt(averageWhPerKm)
        parcel.writeSerializable(powerLimits)
        parcel.writeInt(energyCapacityWh)
        if (usableCapacityWh == null) parcel.writeInt(0)
        else { parcel.writeInt(1); parcel.writeInt(usableCapacityWh!!)}
        if (specifiedRangeKm == null) parcel.writeInt(0)
        else { parcel.writeInt(1); parcel.writeInt(specifiedRangeKm!!)}
        parcel.writeInt(if (providesBatterySoc) 1 else 0)
        if (availableFromYear == null) parcel.writeInt(0)
        else { parcel.writeInt(1); parcel.writeInt(availableFromYear!!)}
        if (availableToYear == null) parcel.writeInt(0)
        else { parcel.writeInt(1); parcel.writeInt(availableToYear!!)}
        parcel.writeString(importSourceVersion)
        // Written even when null; the reader casts the result to the nullable ClimateControlDTO.
        parcel.writeSerializable(climateControlSupport)
        // After a flag of 1, brand writes its own fields into the same parcel, matching
        // CarBrand.CREATOR on the reading side.
        if (brand == null) parcel.writeInt(0)
        else { parcel.writeInt(1); brand!!.writeToParcel(parcel, flags)}

    }

}
