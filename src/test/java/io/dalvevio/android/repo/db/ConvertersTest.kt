/*
 * Round-trips values through the converters' CSV text. toCsv followed by fromCsv must give back an
 * equal value for a fully set VehicleStatusDTO, for a default one with its nulls, and for ordered
 * or empty DayOfWeek lists.
 */
package io.dalvevio.android.repo.db

import io.dalvevio.android.car.model.ChargingStatus
import io.dalvevio.android.car.model.VehicleStatusDTO
import io.dalvevio.android.charge.rule.model.StateOfChargeDTO
import io.dalvevio.android.util.time.DayOfWeek
import org.junit.Assert.assertEquals
import org.junit.Test

class ConvertersTest {
    private val vehicle = VehicleStatusConverter()

    @Test
    fun `vehicle status reads back what was stored, nulls included`() {
        val full = VehicleStatusDTO(12000, 80f, "EST", StateOfChargeDTO(40000, 250f, 62.5f, 1700000000000L, true, 400f), ChargingStatus.CHARGING)
        assertEquals(full, vehicle.fromCsv(vehicle.toCsv(full)))
        val empty = VehicleStatusDTO()
        // The status is default-constructed, so its null fields must survive the text form too.
        assertEquals(empty, vehicle.fromCsv(vehicle.toCsv(empty)))
    }

    @Test
    fun `days of week read back in order, empty text as an empty list`() {
        val days = DayOfWeekListConverter()
        val list = listOf(DayOfWeek.MONDAY, DayOfWeek.SATURDAY, DayOfWeek.SUNDAY)
        assertEquals(list, days.fromCsv(days.toCsv(list)))
        // An empty list must come back empty from its own text.
        assertEquals(emptyList<DayOfWeek>(), days.fromCsv(days.toCsv(emptyList())))
    }
}
