package app.tariffs

import io.dalvevio.android.electricity.model.CustomTariffBodyDTO
import io.dalvevio.android.electricity.model.Timeslot
import java.text.DecimalFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import welmerel.TariffRateFormatter.Companion.formatOffPeakRate
import welmerel.TariffRateFormatter.Companion.formatRateRange

class TariffPriceRulesTest {

    private fun container(distinctPrices: Int, low: String, high: String) = TariffInfoContainerDB(
        1,
        TariffInfoDB(null, distinctPrices, false, PriceDB(high, "GBP"), null, PriceDB(low, "GBP"), arrayListOf(), "Tariff", null, arrayListOf()),
        null,
    )

    @Test
    fun penceAndPoundsConvertOnlyWhenAsked() {
        assertEquals(12.5f, 1250f.toPounds(true))
        assertEquals(1250f, 1250f.toPounds(false))
        assertEquals(1250.0, 12.5.toPence(true), 0.0)
        val body = CustomTariffBodyDTO("Mine", "Europe/London", true, 0.25f, arrayListOf(Timeslot("s1", 0.075f, "00:30", "04:30", listOf("MONDAY"))))
        val pence = body.convertToPence(true)
        assertEquals(25f, pence.defaultPrice, 0.001f)
        assertEquals(7.5f, pence.pricingSchedule.single().price, 0.001f)
    }

    @Test
    fun rateIsFormattedPerNumberOfPrices() {
        val format = DecimalFormat("0.00")
        assertEquals("0.30", container(1, "0.30", "0.30").formatRateRange(format))
        assertEquals("0.35", container(2, "0.10", "0.35").formatRateRange(format))
        assertEquals("0.10", container(2, "0.10", "0.35").formatOffPeakRate(format))
        assertEquals("0.10 - 0.35", container(3, "0.1", "0.35").formatRateRange(format))
        assertEquals("", container(3, "0.1", "0.35").formatOffPeakRate(format))
        assertNull(TariffInfoContainerDB(1, null, null).tariffInfo)
    }
}
