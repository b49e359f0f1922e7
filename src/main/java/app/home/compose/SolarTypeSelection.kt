/*
 * Maps the solar type the user picks to the matching home selection and forwards it to the
 * caller's handler.
 */
package app.home.compose

import io.dalvevio.android.charge.solar.domain.SolarType
import io.dalvevio.android.home.ui.HomeFragment

internal class SolarTypeSelection(
    private val onSelection: (HomeFragment.UserSelection) -> Unit
) : (SolarType) -> Unit {
    override fun invoke(solarType: SolarType) {
        onSolarTypeSelected(solarType)
    }

    private fun onSolarTypeSelected(solarType: SolarType) {
        // Only SOLAR_BOOST and SOLAR_MAX produce a selection; for any other SolarType value the
        // handler is not called at all.
        when (solarType) {
            SolarType.SOLAR_BOOST -> onSelection(HomeFragment.UserSelection.SOLAR_TYPE_BOOST)
            SolarType.SOLAR_MAX -> onSelection(HomeFragment.UserSelection.SOLAR_TYPE_MAX)
            else -> Unit
        }
    }
}
