/*
 * Room type converter that flattens a VehicleStatusDTO, with its nested state of charge and
 * charging status, into one ten-column comma-separated string. toCsv fixes the column order and
 * fromCsv reads each column back by index, so both must change together.
 */
package io.dalvevio.android.repo.db

import androidx.room.TypeConverter
import io.dalvevio.android.car.model.ChargingStatus
import io.dalvevio.android.car.model.VehicleStatusDTO
import io.dalvevio.android.charge.rule.model.StateOfChargeDTO

/**
 * Converts a [VehicleStatusDTO] to and from its comma-separated form.
 */
class VehicleStatusConverter {

    @TypeConverter
    fun fromCsv(vehicleStatus: String): VehicleStatusDTO {
        val fields = vehicleStatus.split(",")
        // Column 2 holds rangeDisplaySelection, and a stored "null" there is mapped back to null
        // instead of being kept as text.
        return VehicleStatusDTO(
            fields.getOrNull(0)?.toIntOrNull(),
            fields.getOrNull(1)?.toFloatOrNull(),
            fields.getOrNull(2)?.takeUnless { it == "null" },
            fields.getOrNull(6)?.toLongOrNull()?.let {
                // The state of charge is rebuilt only when column 6, its timestamp, parses as a
                // Long. A row whose column 6 is "null" gets no state of charge even if columns 3–5
                // hold numbers, and column 7 accepts only exact "true" or "false".
                StateOfChargeDTO(
                    fields.getOrNull(3)?.toIntOrNull(),
                    fields.getOrNull(4)?.toFloatOrNull(),
                    fields.getOrNull(5)?.toFloatOrNull(),
                    it,
                    fields.getOrNull(7)?.let { v -> v.toBooleanStrictOrNull() },
                    fields.getOrNull(8)?.toFloatOrNull()
                )
            },
            when (fields.getOrNull(9)) {
                "FAULTED" -> ChargingStatus.FAULTED
                "UNPLUGGED" -> ChargingStatus.UNPLUGGED
                "CHARGING" -> ChargingStatus.CHARGING
                "NOT_CHARGING" -> ChargingStatus.NOT_CHARGING
                "DC_CHARGING" -> ChargingStatus.DC_CHARGING
                "BATTERY_FULL" -> ChargingStatus.BATTERY_FULL
                "UNKNOWN" -> ChargingStatus.UNKNOWN
                else -> null
            }
        )
    }

    @TypeConverter
    fun toCsv(vehicleStatus: VehicleStatusDTO): String {
        val soc = vehicleStatus.soc
        // Nulls are written as the text "null". Column 9 holds the charging status, and fromCsv
        // maps only the seven listed names back, turning anything else into null.
        return listOf(
            vehicleStatus.odometerReadingKm, vehicleStatus.maxSoc, vehicleStatus.rangeDisplaySelection,
            soc?.wh, soc?.rangeKm, soc?.percent, soc?.timestamp, soc?.highPrecision, soc?.maxRangeKm,
            vehicleStatus.chargingStatus
        ).joinToString(",")
    }

}
