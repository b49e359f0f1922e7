package io.dalvevio.android.car.model

import io.dalvevio.android.charge.rule.model.StateOfChargeDTO
import io.dalvevio.android.charge.session.model.PowerLimitsDTO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class CarModelDBTest {
    private fun model() = CarModelDB(
        id = "m1", make = "acme", makeName = "Acme", modelName = "E", averageWhPerKm = 200,
        powerLimits = PowerLimitsDTO(), energyCapacityWh = 60000, specifiedRangeKm = 300, providesBatterySoc = true,
    )

    @Test
    fun `a precise state of charge teaches the model its range and efficiency`() = runBlocking {
        val model = model()
        model.adjustModelEfficiencyAndRange(StateOfChargeDTO(30000, 200f, 50f, 1L, true))
        assertEquals(400, model.specifiedRangeKm)
        assertEquals(150, model.averageWhPerKm)
        assertEquals(60000, model.energyCapacityWh)
        assertEquals(400f, model.rangeKm)
    }

    @Test
    fun `a low precision state of charge changes nothing`() = runBlocking {
        val model = model()
        model.adjustModelEfficiencyAndRange(StateOfChargeDTO(30000, 200f, 50f, 1L, false))
        assertEquals(300, model.specifiedRangeKm)
        assertEquals(200, model.averageWhPerKm)
    }
}
