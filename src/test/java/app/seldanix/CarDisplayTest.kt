/*
 * Checks Car.stateOfChargeSummary on a car whose model data is fixed and whose vehicle status
 * carries the given charge level. It covers a level shown in miles, the same level in km, and no
 * level at all.
 */
package app.seldanix

import io.dalvevio.android.R
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.model.CarModelDB
import io.dalvevio.android.car.model.VehicleStatusDTO
import io.dalvevio.android.charge.rule.model.StateOfChargeDTO
import io.dalvevio.android.charge.session.model.PowerLimitsDTO
import io.dalvevio.android.common.viewmodel.BatteryIcon
import io.dalvevio.android.setting.model.DistanceUnit
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Test

class CarDisplayTest {

    /**
     * Only the state of charge varies between the cars built here; the model says it provides a
     * battery level.
     */
    private fun car(soc: StateOfChargeDTO?) = Car(
        id = "c1", manufacturerId = "m", manufacturerUserId = null, vin = null,
        model = CarModelDB(
            id = "m1", make = "ACME", makeName = "Acme", modelName = "Volt", averageWhPerKm = 150,
            powerLimits = PowerLimitsDTO(), energyCapacityWh = 60000, specifiedRangeKm = 400,
            providesBatterySoc = true,
        ),
        licensePlateId = null, startChargeSupported = null,
        vehicleStatus = VehicleStatusDTO(soc = soc), canBeDeleted = true, deleted = false,
    )

    @Test
    fun `battery summary shows range in the chosen unit and zero when the car sent no charge level`() {
        val soc = StateOfChargeDTO(wh = 30000, rangeKm = 100f, percent = 50.7f)

        val miles = car(soc).stateOfChargeSummary(DistanceUnit.MILE, ZoneId.of("UTC"))
        // 100 km is about 62.14 miles, which is shown as 62.
        assertEquals(62, miles.range)
        // 50.7 percent shows as 50, so the level is cut down rather than rounded; 50 maps to the
        // HALF icon.
        assertEquals(50, miles.batteryLevel)
        assertEquals(BatteryIcon.HALF, miles.batteryIcon)
        assertEquals(R.string.distance_unit_mile, miles.distanceUnitString.resId)

        val km = car(soc).stateOfChargeSummary(DistanceUnit.KM, ZoneId.of("UTC"))
        assertEquals(100, km.range)
        assertEquals(R.string.distance_unit_km, km.distanceUnitString.resId)

        // A null state of charge gives zeros and the EMPTY icon instead of failing.
        val none = car(null).stateOfChargeSummary(DistanceUnit.KM, ZoneId.of("UTC"))
        assertEquals(0, none.range)
        assertEquals(0, none.batteryLevel)
        assertEquals(BatteryIcon.EMPTY, none.batteryIcon)
    }
}
