/*
 * Both screen lambdas build the same fixed SolarChargingState: switch on, both solar modes
 * compatible and a value of 1.44.
 */
package app.solar.compose

import androidx.compose.runtime.Composable
import app.charge.state.AppTheme
import app.solar.SolarChargingState
import io.dalvevio.android.charge.solar.domain.SolarModesCompatibility
import io.dalvevio.android.common.viewmodel.SwitchState
import androidx.compose.foundation.layout.ColumnScope as ScaffoldScope

// Composable lambdas with sample data for the solar charging screen.
object SolarChargingSingletons {
    /**
     * The three empty lambdas make every callback of the secondary content a no-op.
     */
    val solarSecondaryContent = @Composable {
        SolarChargingContent(
            SolarChargingState(
                SwitchState.ON,
                SolarModesCompatibility.BOTH,
                "1.44",
                AppTheme
            ),{},
            {},
            {},
        )
    }
    /**
     * Five empty lambdas are passed, so interacting with this screen changes nothing.
     */
    val solarSwitchContent = @Composable {
        SolarChargingScreen(
            SolarChargingState(
                SwitchState.ON,
                SolarModesCompatibility.BOTH,
                "1.44",
                AppTheme
            ),{},{},{},{},{}
        )
    }
    /**
     * Holds no content; invoking it in a column scope adds nothing.
     */
    val solarScaffoldContent: @Composable (ScaffoldScope.() -> Unit) = {}
}
