/*
 * Collects an info icon and four fixed configurations of SetChargeTargetsSwitch as composable
 * lambdas, so a caller can render a switch variant without supplying state. Every switch gets
 * empty callbacks and a bare Modifier. The variants differ only in their state and showOn
 * arguments: OFF with showOn true, ON with showOn true twice, and ON with showOn false.
 */
package app.home.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.SwitchState
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource

/**
 * Composable lambdas shared by the set charge targets switch.
 */
object SetChargeTargetsSwitchComposables {

    val setChargeLambda1 = @Composable {
        // The null second argument leaves the icon without a content description.
        Icon(
            painterResource(R.drawable.ic_info_circle),
            null
        )
    }

    val setChargeLambda2 = @Composable {
        // The only variant with the switch OFF.
        SetChargeTargetsSwitch(
            state = SwitchState.OFF,
            showOn = true,
            onDynamicChargingInfoClicked = {},
            onSetChargeTargetsChanged = {},
            modifier = Modifier
        )
    }

    val setChargeLambda3 = @Composable {
        // Arguments are identical to setChargeLambda4, so both lambdas render the same switch.
        SetChargeTargetsSwitch(
            state = SwitchState.ON,
            showOn = true,
            onDynamicChargingInfoClicked = {},
            onSetChargeTargetsChanged = {},
            modifier = Modifier
        )
    }

    val setChargeLambda4 = @Composable {
        SetChargeTargetsSwitch(
            state = SwitchState.ON,
            showOn = true,
            onDynamicChargingInfoClicked = {},
            onSetChargeTargetsChanged = {},
            modifier = Modifier
        )
    }

    val setChargeLambda5 = @Composable {
        // The only variant passing showOn false; it otherwise matches the two ON variants.
        SetChargeTargetsSwitch(
            state = SwitchState.ON,
            showOn = false,
            onDynamicChargingInfoClicked = {},
            onSetChargeTargetsChanged = {},
            modifier = Modifier
        )
    }

}
