/*
 * Renders the solar charging settings screen inside a scaffold with a drawer and a snackbar. The
 * scaffold shows a loading indicator until the state is a SolarChargingState, and then a
 * scrollable column of two tiles. The first tile holds a switch that reports toggles upward, plus
 * a subtitle chosen by the solar modes compatibility. When the switch is on and both modes are
 * supported, it also shows a clickable grid control entry. The second tile explains solar charging
 * and offers a button to learn more. The state's errorMessage goes to the scaffold, and an
 * ErrorMessage with no errorRes also raises the charger offline dialog; both paths are given
 * onSnackbarDismissed.
 */
package app.solar.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.charge.state.MessageResource
import app.solar.SolarChargingScreenState
import app.solar.SolarChargingState
import app.charge.state.ErrorMessage
import app.ui.singletons.DarkButton as IconTextButton
import app.charge.state.TextResource
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.SwitchWithLoading
import app.ui.singletons.Tile
import app.ui.singletons.ChargerOfflineDialog as chargerOfflineDialog
import app.ui.singletons.getScreenState
import app.ui.theme.DividerColor
import app.ui.theme.SubtitleTextColor
import app.viewmodel.isLoading
import io.dalvevio.android.R
import io.dalvevio.android.charge.solar.domain.SolarModesCompatibility
import io.dalvevio.android.common.viewmodel.SwitchState

/**
 * Top-level screen entry point. Any state other than SolarChargingState is treated as loading: the
 * body shows only the indicator, and the safe cast passes a null error message to the scaffold.
 */
@Suppress("LongMethod")
@Composable
fun SolarChargingScreen(
    state: SolarChargingScreenState,
    onSolarChargingEnabled: (Boolean) -> Unit,
    onMoreAboutSolarClicked: () -> Unit,
    onGridControlSettingsClicked: () -> Unit,
    onSnackbarDismissed: () -> Unit,
    onBack: () -> Unit,
) {
    // The three values are destructured in a fixed order and passed to the scaffold in that same
    // order.
    val (coroutineScope, drawerState, snackbarHostState) = getScreenState()
    // A message without text is shown as a dialog instead of a snackbar.
    if (state is SolarChargingState &&
        state.errorMessage is ErrorMessage &&
        (state.errorMessage as ErrorMessage).errorRes == null
    ) {
        // The dialog is only in the composition while this condition holds. It therefore stays up
        // until the state no longer carries an error without a resource.
        chargerOfflineDialog { onSnackbarDismissed() }
    }
    // The arguments are positional, so their order has to match the scaffold's parameters. The two
    // empty lambdas pass no-op callbacks.
    ScreenWithDrawerAndSnackbar(
        coroutineScope,
        drawerState,
        snackbarHostState,
        onBack,
        {},
        {},
        { padding ->
            if (state is SolarChargingState) {
                // The scaffold's inner padding is applied first, and the fixed 16 dp horizontal
                // and 24 dp vertical inset is added inside it.
                SolarChargingContent(
                    state,
                    onSolarChargingEnabled,
                    onMoreAboutSolarClicked,
                    onGridControlSettingsClicked,
                    Modifier
                        .padding(padding)
                        .padding(horizontal = 16.dp, vertical = 24.dp)
                        .fillMaxWidth(),
                )
            } else {
                // The scaffold padding is still applied here, so the indicator does not sit under
                // the scaffold's bars.
                ScreenLoadingIndicator(Modifier.padding(padding))
            }
        },
        (state as? SolarChargingState)?.errorMessage,
        onSnackbarDismissed,
        R.string.Solar_Settings_Title,
    )
}

/**
 * Builds the two tiles from an already loaded state. The caller's modifier carries the outer
 * padding and width.
 */
@Suppress("LongMethod")
@Composable
fun SolarChargingContent(
    state: SolarChargingState,
    onSwitchChanged: (Boolean) -> Unit,
    onMoreAboutSolarClicked: () -> Unit,
    onGridControlSettingsClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Scrolling keeps the content reachable when the subtitle is long, as in the zero-export case
    // where two paragraphs are joined.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState()),
    ) {
        Tile(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 18.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Weight 1 gives the text all the width left after the 16 dp spacer and the
                // switch. Long subtitles then wrap instead of pushing the switch out of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.Solar_Settings_Toggle_Title),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = when (state.solarModesCompatibility) {
                            // In the zero-export-only case, zeroExportKwValueToDisplay is
                            // formatted once into powerValue, and that same text is inserted into
                            // both paragraphs. Both paragraphs therefore always show the same
                            // figure.
                            SolarModesCompatibility.ZERO_EXPORT_ONLY -> {
                                val powerValue = stringResource(
                                    R.string.ev_charge_power_value,
                                    state.zeroExportKwValueToDisplay,
                                )
                                val unavailable = stringResource(
                                    R.string.Solar_Settings_Toggle_Subtitle_PureSolarUnavailable,
                                    powerValue,
                                )
                                val zeroExport = stringResource(
                                    R.string.Solar_Settings_GridControl_ZeroExport_Subtitle,
                                    powerValue,
                                )
                                // The two paragraphs are joined with a blank line between them and
                                // passed as the single argument of the dynamic_string resource.
                                stringResource(R.string.dynamic_string, "$unavailable\n\n$zeroExport")
                            }

                            else -> stringResource(R.string.Solar_Settings_Toggle_Subtitle_PureSolarAvailable)
                        },
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                Spacer(Modifier.width(16.dp))
                // The switch is disabled whenever its state reports loading, so no further toggle
                // reaches onSwitchChanged until the state changes.
                SwitchWithLoading(
                    state = state.solarChargingSwitchState,
                    onSwitched = onSwitchChanged,
                    enabled = state.solarChargingSwitchState.isLoading.not(),
                    modifier = Modifier
                )
            }

            // Both conditions must hold. In the zero-export-only case, or with the switch in any
            // state other than ON (including a loading state), the grid control entry is hidden.
            AnimatedVisibility(
                visible = state.solarChargingSwitchState == SwitchState.ON &&
                    state.solarModesCompatibility == SolarModesCompatibility.BOTH,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                ) {
                    Spacer(Modifier.height(16.dp))
                    HorizontalDivider(
                        modifier = Modifier.fillMaxWidth(),
                        thickness = 0.5.dp,
                        color = DividerColor.copy(alpha = 0.8f),
                    )
                    Spacer(Modifier.height(16.dp))
                    // Only the title and subtitle respond to taps. The spacers and divider above
                    // sit outside the clickable area.
                    Column(
                        modifier = Modifier.clickable(onClick = onGridControlSettingsClicked),
                    ) {
                        Text(
                            stringResource(R.string.Solar_Settings_GridControl_TileTitle),
                            style = MaterialTheme.typography.bodyLarge,
                            color = MaterialTheme.colorScheme.primary,
                        )
                        Spacer(Modifier.height(4.dp))
                        Text(
                            stringResource(R.string.Solar_Settings_GridControl_TileSubtitle),
                            style = MaterialTheme.typography.bodyMedium,
                            color = SubtitleTextColor,
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The explainer tile is always shown, whatever the switch or compatibility state.
        Tile(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 18.dp),
        ) {
            // The content description is null because the title below carries the meaning.
            Icon(
                painter = painterResource(R.drawable.ic_solar_info),
                contentDescription = null,
            )
            Spacer(Modifier.height(24.dp))
            Text(
                stringResource(R.string.Solar_ExplainerTile_Title),
                modifier = Modifier.padding(horizontal = 20.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(Modifier.height(10.dp))
            Text(
                stringResource(R.string.Solar_Settings_ExplainerTile_Body),
                modifier = Modifier.padding(horizontal = 20.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(Modifier.height(24.dp))
            // IconTextButton is DarkButton imported under an alias. Its optional icon shows an
            // external link, and a click calls onMoreAboutSolarClicked.
            IconTextButton(
                buttonText = TextResource(R.string.Solar_Settings_ExplainerTile_CTA),
                onClick = onMoreAboutSolarClicked,
                modifier = Modifier.fillMaxWidth(),
                optionalIcon = R.drawable.ic_external_link,
            )
        }
    }
}
