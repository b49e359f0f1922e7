package rule.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.charge.state.TextResource
import app.routines.PairingDialogState
import app.routines.PreconditioningItem
import app.routines.PreconditioningState
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.SwitchState

/**
 * Holds fixed composable lambdas that draw PreconditioningScreen from hard-coded state. Because
 * they are vals on an object, each lambda is built once and the same instance is returned on every
 * read. Every callback passed to the screen is an empty lambda, so taps change nothing and the
 * shown state never moves. The screens differ only in their state. The toggle screen has the
 * switch ON, with 5 and 26 passed as format arguments to the duration and temperature strings. The
 * info screen is the same but with the switch OFF and an info title and text set. The empty
 * screen has the switch OFF, an R.string.empty duration and a null temperature. The pair screen
 * matches the empty one but adds a PairingDialogState whose text takes a fixed vehicle name as
 * its format argument. Any new parameter on PreconditioningScreen or PreconditioningState has to
 * be added to every lambda here.
 */
object PreconditioningSingletons {
    /**
     * Lambda that shows the text which explains the preconditioning feature
     */
    val explainerTextLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.preconditioning_screen_explainer_text),
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    /**
     * Uses [PreconditioningScreen] with an enabled [PreconditioningItem]
     */
    val toggleScreenLambda: @Composable () -> Unit = {
        PreconditioningScreen(
            state = PreconditioningItem(
                items = PreconditioningState(
                    enabled = SwitchState.ON,
                    title = null,
                    summaryInfo = null,
                    durationText = TextResource(R.string.preconditioning_screen_duration_value, 5),
                    temperatureText = TextResource(
                        R.string.preconditioning_screen_temperature,
                        26
                    ),
                ),
                pairingDialog = null
            ),
            onBack = {},
            onSnackbarDismissed = {},
            onBottomSheetClosed = {},
            onPreconditioningSwitched = { _: Boolean ->
            },
            onDurationSelected = {},
            onTemperatureSelected = {},
            onChargingCostsExpanded = {},
            onPairOrReconnectCTA = {},
            onEditValueSectionEvent = {}
        )
    }

    /**
     * Uses [PreconditioningScreen] with an [PreconditioningState.title], [PreconditioningState.summaryInfo] and a disabled [SwitchState]
     */
    val infoScreenLambda: @Composable () -> Unit = {
        PreconditioningScreen(
            state = PreconditioningItem(
                items = PreconditioningState(
                    enabled = SwitchState.OFF,
                    title = TextResource(R.string.preconditioning_screen_info_title),
                    summaryInfo = TextResource(R.string.preconditioning_screen_api_without_temperature_setting_info_text),
                    durationText = TextResource(R.string.preconditioning_screen_duration_value, 5),
                    temperatureText = TextResource(
                        R.string.preconditioning_screen_temperature,
                        26
                    ),
                ),
                pairingDialog = null
            ),
            onBack = {},
            onSnackbarDismissed = {},
            onBottomSheetClosed = {},
            onPreconditioningSwitched = { _: Boolean ->
            },
            onDurationSelected = {},
            onTemperatureSelected = {},
            onChargingCostsExpanded = {},
            onPairOrReconnectCTA = {},
            onEditValueSectionEvent = {}
        )
    }

    /**
     * Uses [PreconditioningScreen] with an disabled [PreconditioningItem]
     */
    val emptyScreenLambda: @Composable () -> Unit = {
        PreconditioningScreen(
            state = PreconditioningItem(
                items = PreconditioningState(
                    enabled = SwitchState.OFF,
                    title = null,
                    summaryInfo = null,
                    durationText = TextResource(R.string.empty),
                    temperatureText = null
                ),
                pairingDialog = null
            ),
            onBack = {},
            onSnackbarDismissed = {},
            onBottomSheetClosed = {},
            onPreconditioningSwitched = { _: Boolean ->
            },
            onDurationSelected = {},
            onTemperatureSelected = {},
            onChargingCostsExpanded = {},
            onPairOrReconnectCTA = {},
            onEditValueSectionEvent = {}
        )
    }

    /**
     * Uses [PreconditioningScreen] with an disabled [PreconditioningItem] and an [PairingDialogState]
     */
    val pairScreenLambda: @Composable () -> Unit = {
        PreconditioningScreen(
            state = PreconditioningItem(
                items = PreconditioningState(
                    enabled = SwitchState.OFF,
                    title = null,
                    summaryInfo = null,
                    durationText = TextResource(R.string.empty),
                    temperatureText = null
                ),
                pairingDialog = PairingDialogState(
                    title = TextResource(R.string.preconditioning_screen_pair_ev),
                    text = TextResource(
                        R.string.preconditioning_screen_pair_to_enable_precon,
                        "Tesla"
                    )
                )
            ),
            onBack = {},
            onSnackbarDismissed = {},
            onBottomSheetClosed = {},
            onPreconditioningSwitched = { _: Boolean ->
            },
            onDurationSelected = {},
            onTemperatureSelected = {},
            onChargingCostsExpanded = {},
            onPairOrReconnectCTA = {},
            onEditValueSectionEvent = {}
        )
    }
}
