package rule.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.charge.state.AppTheme
import app.charge.state.TextResource
import app.routines.PairingDialogState
import app.routines.PreconditioningItem
import app.routines.PreconditioningState
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.SwitchState
import y1.g_2

/**
 * Holds fixed composable lambdas that draw PreconditioningScreen from hard-coded state. Because
 * they are vals on an object, each lambda is built once and the same instance is returned on every
 * read. Every callback passed to the screen is an empty lambda, so taps change nothing and the
 * shown state never moves. The screens differ only in their state. The toggle screen has the
 * switch ON, with 5 and 26 passed as format arguments to the duration and temperature strings. The
 * info screen is the same but with the switch OFF and an info dialog title and text set. The empty
 * screen has the switch OFF, an R.string.empty duration and a null temperature. The pair screen
 * matches the empty one but sets noConnectedEV to true and adds a PairingDialogState whose text
 * takes a fixed vehicle name as its format argument. triggerDialogState is null in all four. Any
 * new parameter on PreconditioningScreen or PreconditioningState has to be added to every lambda
 * here.
 */
object PreconditioningSingletons {
    /**
     * Lambda that shows the text which explains the preconditioning feature
     */
    val explainerTextLambda: @Composable () -> Unit = {
        Text(
            text = g_2.a(R.string.preconditioning_screen_explainer_text),
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    /**
     * Uses [PreconditioningScreen] with an enabled [PreconditioningItem]
     */
    val toggleScreenLambda: @Composable () -> Unit = {
        PreconditioningScreen(
            preconditioningItem = PreconditioningItem(
                noConnectedEV = false,
                theme = AppTheme,
                preconditioningState = PreconditioningState(
                    preconditioningSwitchState = SwitchState.ON,
                    infoDialogTitle = null,
                    infoDialogText = null,
                    durationText = TextResource(R.string.preconditioning_screen_duration_value, 5),
                    temperatureText = TextResource(
                        R.string.preconditioning_screen_temperature,
                        26
                    ),
                ),
                triggerDialogState = null,
                pairingDialogState = null
            ),
            enablePreconditioning = {},
            disablePreconditioning = {},
            onTapTemperatureSetting = {},
            onNavigateToPreconditioningSettingsPageClicked = { _: Boolean ->
            },
            onTapPairingDialogPrimaryButton = {},
            onTapTriggerDialogPrimaryButton = {},
            onTapTriggerDialogSecondaryButton = {},
            onTapInfoDialogPrimaryButton = {},
            onTapInfoButton = {}
        )
    }

    /**
     * Uses [PreconditioningScreen] with an [PreconditioningItem.preconditioningState.infoDialogTitle], [PreconditioningItem.preconditioningState.infoDialogText] and a disabled [SwitchState]
     */
    val infoScreenLambda: @Composable () -> Unit = {
        PreconditioningScreen(
            preconditioningItem = PreconditioningItem(
                noConnectedEV = false,
                theme = AppTheme,
                preconditioningState = PreconditioningState(
                    preconditioningSwitchState = SwitchState.OFF,
                    infoDialogTitle = TextResource(R.string.preconditioning_screen_info_title),
                    infoDialogText = TextResource(R.string.preconditioning_screen_api_without_temperature_setting_info_text),
                    durationText = TextResource(R.string.preconditioning_screen_duration_value, 5),
                    temperatureText = TextResource(
                        R.string.preconditioning_screen_temperature,
                        26
                    ),
                ),
                triggerDialogState = null,
                pairingDialogState = null
            ),
            enablePreconditioning = {},
            disablePreconditioning = {},
            onTapTemperatureSetting = {},
            onNavigateToPreconditioningSettingsPageClicked = { _: Boolean ->
            },
            onTapPairingDialogPrimaryButton = {},
            onTapTriggerDialogPrimaryButton = {},
            onTapTriggerDialogSecondaryButton = {},
            onTapInfoDialogPrimaryButton = {},
            onTapInfoButton = {}
        )
    }

    /**
     * Uses [PreconditioningScreen] with an disabled [PreconditioningItem]
     */
    val emptyScreenLambda: @Composable () -> Unit = {
        PreconditioningScreen(
            preconditioningItem = PreconditioningItem(
                noConnectedEV = false,
                theme = AppTheme,
                preconditioningState = PreconditioningState(
                    preconditioningSwitchState = SwitchState.OFF,
                    infoDialogTitle = null,
                    infoDialogText = null,
                    durationText = TextResource(R.string.empty),
                    temperatureText = null
                ),
                triggerDialogState = null,
                pairingDialogState = null
            ),
            enablePreconditioning = {},
            disablePreconditioning = {},
            onTapTemperatureSetting = {},
            onNavigateToPreconditioningSettingsPageClicked = { _: Boolean ->
            },
            onTapPairingDialogPrimaryButton = {},
            onTapTriggerDialogPrimaryButton = {},
            onTapTriggerDialogSecondaryButton = {},
            onTapInfoDialogPrimaryButton = {},
            onTapInfoButton = {}
        )
    }

    /**
     * Uses [PreconditioningScreen] with an disabled [PreconditioningItem] and an [PairingDialogState]
     */
    val pairScreenLambda: @Composable () -> Unit = {
        PreconditioningScreen(
            preconditioningItem = PreconditioningItem(
                noConnectedEV = true,
                theme = AppTheme,
                preconditioningState = PreconditioningState(
                    preconditioningSwitchState = SwitchState.OFF,
                    infoDialogTitle = null,
                    infoDialogText = null,
                    durationText = TextResource(R.string.empty),
                    temperatureText = null
                ),
                triggerDialogState = null,
                pairingDialogState = PairingDialogState(
                    text = TextResource(
                        R.string.preconditioning_screen_pair_to_enable_precon,
                        "Tesla"
                    ),
                    buttonText = TextResource(R.string.preconditioning_screen_pair_ev)
                )
            ),
            enablePreconditioning = {},
            disablePreconditioning = {},
            onTapTemperatureSetting = {},
            onNavigateToPreconditioningSettingsPageClicked = { _: Boolean ->
            },
            onTapPairingDialogPrimaryButton = {},
            onTapTriggerDialogPrimaryButton = {},
            onTapTriggerDialogSecondaryButton = {},
            onTapInfoDialogPrimaryButton = {},
            onTapInfoButton = {}
        )
    }
}
