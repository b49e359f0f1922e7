/*
 * Checks that tech-spec figures format with the requested number of decimals, converted to miles
 * where asked, and that each distance unit maps to the right label string resource.
 */
package util

import io.dalvevio.android.R
import io.dalvevio.android.setting.model.DistanceUnit
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import units.DistanceUnitLabels

/** Tech-spec figures and units as the spec rows show them in km and in miles. */
class SpecFormattingTest {

    @Test
    fun specsShowInTheUsersUnits() {
        // The default locale is fixed to the UK so that the decimal separator in expected strings
        // such as "75.0" is a point, whatever the machine's own locale is.
        Locale.setDefault(Locale.UK)
        assertEquals("300", formatDecimal(300f, 0))
        assertEquals("186", formatDecimal(kmToMiles(300f), 0))
        assertEquals("75.0", formatInteger(75000, 1))
        assertEquals("150", formatInteger(150000, 0))
        assertEquals("201", formatIntegerScaled(150000, 0))
        assertEquals("258", formatTorque(350, 0))
        assertEquals(R.string.distance_unit_km, DistanceUnitLabels.rangeUnitLabel(DistanceUnit.KM))
        assertEquals(R.string.distance_unit_mile, DistanceUnitLabels.rangeUnitLabel(DistanceUnit.MILE))
        assertEquals(R.string.speed_unit_mph, DistanceUnitLabels.speedUnitLabel(DistanceUnit.MILE))
        assertEquals(R.string.torque_unit_lbft, DistanceUnitLabels.torqueUnitLabel(DistanceUnit.MILE))
    }
}
