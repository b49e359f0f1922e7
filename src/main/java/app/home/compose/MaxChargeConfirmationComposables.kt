/*
 * Holds two composable lambdas as fields of an object, so they are built once and every caller
 * shares the same instances. One draws a drawable icon tinted with the theme's primary colour. The
 * other renders the max charge confirmation drawer with fixed state and callbacks that do nothing.
 */
package app.home.compose

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import app.charge.ChargeDrawerState
import app.charge.state.TextResource
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState
import androidx.compose.ui.res.painterResource

/**
 * Composable lambdas shared by the max charge confirmation drawer.
 */
object MaxChargeConfirmationComposables {

    /**
     * A null content description makes accessibility services treat this icon as decorative.
     */
    val maxChargeLambda1 = @Composable {
        Icon(
            painter = painterResource(R.drawable.green_cross),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }

    val maxChargeLambda2 = @Composable {
        // The button state is fixed to ENABLED, and both paragraphs are string resources wrapped
        // in TextResource; the empty confirm and cancel callbacks mean interacting with the drawer
        // changes nothing.
        MaxChargeConfirmationDrawer(
            state = ChargeDrawerState(
                buttonState = ButtonState.ENABLED,
                firstParagraph = TextResource(R.string.ChargingScreen_MaxChargeDrawer_FirstParagraph),
                secondParagraph = TextResource(R.string.ChargingScreen_MaxChargeDrawer_SecondParagraph)
            ),
            onConfirmSwitchToMaxCharge = {},
            onCancelBottomDrawer = {}
        )
    }

}
