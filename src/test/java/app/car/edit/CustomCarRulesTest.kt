/*
 * Checks the custom-car form's input checks and unit conversions as plain JVM tests, using the
 * limits written beside each case.
 */
package app.car.edit

import app.support.isIntegerInRange
import app.support.isValidDecimalInRange
import app.util.map.ErrorMessageFormatter
import app.util.map.convertDistance
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The custom-car form's field rules, with the limits CustomCarViewModel passes. */
class CustomCarRulesTest {

    /**
     * With UK symbols the decimal separator is a point, and #.## allows at most two fraction
     * digits, so 75.5 passes and 75.555 fails.
     */
    private val decimalFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.UK))

    @Test
    fun batterySizeAcceptsDecimalsUpToTheLimitOnly() {
        val max = 1000 // CustomCarViewModel.CAR_BATTERY_SIZE_MAX_VALUE
        assertTrue("75.5".isValidDecimalInRange(decimalFormat, maxValue = max))
        assertFalse("75.555".isValidDecimalInRange(decimalFormat, maxValue = max))
        assertFalse("5000".isValidDecimalInRange(decimalFormat, maxValue = max))
        assertFalse("7a".isValidDecimalInRange(decimalFormat, maxValue = max))
    }

    @Test
    fun maxRangeTakesWholeNumbersUpToTheLimitOnly() {
        val max = 10000 // CustomCarViewModel.CAR_MAX_RANGE_MAX_VALUE
        assertTrue("450".isIntegerInRange(maxValue = max))
        assertFalse("450.5".isIntegerInRange(maxValue = max))
        assertFalse("20000".isIntegerInRange(maxValue = max))
    }

    @Test
    fun chargeSpeedOptionsAreKilowattsAndMilesAreSentAsKilometres() {
        // Sets the JVM default locale to UK so the formatted kilowatt values use a point; trailing
        // zeros are dropped, as 22000 giving 22 shows.
        Locale.setDefault(Locale.UK)
        assertEquals("7.4", ErrorMessageFormatter.format(7400, 2))
        assertEquals("22", ErrorMessageFormatter.format(22000, 2))
        assertEquals("3.68", ErrorMessageFormatter.format(3680, 2))
        // 100 miles comes out as 160 kilometres, a whole number.
        assertEquals(160, convertDistance(100))
    }
}
