/*
 * Holds the data for the loaded solar charging screen as one SolarChargingScreenState: a switch
 * state, mode compatibility, the zero export value as display text, and a message.
 */
package app.solar

import app.charge.state.MessageResource
import app.solar.SolarChargingScreenState as SolarChargingScreen
import io.dalvevio.android.charge.solar.domain.SolarModesCompatibility
import io.dalvevio.android.common.viewmodel.SwitchState

data class SolarChargingState(
    val solarChargingSwitchState: SwitchState,
    val solarModesCompatibility: SolarModesCompatibility,
    val zeroExportKwValueToDisplay: String,
    val notify: MessageResource
) : SolarChargingScreen {
    /**
     * An alias of notify, so both names return the same message.
     */
    val errorMessage get() = notify

    /**
     * Labels the output SolarChargingScreenLoaded instead of using the class name.
     */
    override fun toString(): String {
        return "SolarChargingScreenLoaded(" +
                "solarChargingSwitchState=$solarChargingSwitchState, " +
                "solarModesCompatibility=$solarModesCompatibility, " +
                "zeroExportKwValueToDisplay=$zeroExportKwValueToDisplay, " +
                "notify=$notify" +
                ")"
    }
}
