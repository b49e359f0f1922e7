/*
 * Renders the home screen's charging controls from one ChargeTargetsState and sends every user
 * action upward through callback parameters, so the composable keeps no state of its own. From top
 * to bottom it lays out a row with a charge-mode button and a pause/resume button, an optional
 * solar-type choice, an optional set-targets switch with a spacer, and then either an explainer
 * tile or a detailed target tile. chargeTargetTileState picks which of the two tiles is shown.
 * animateContentSize on the outer column animates the height changes as these parts appear and
 * disappear.
 */
package app.home.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import app.charge.ChargeTargetsState
import app.charge.state.TextResource
import app.compose.singletons.DualChoiceSegmentedButton
import app.compose.singletons.SegmentedButtonData
import io.dalvevio.android.R
import io.dalvevio.android.charge.solar.domain.SolarType
import io.dalvevio.android.common.viewmodel.RemovableButtonState
import io.dalvevio.android.home.domain.ChargeModeCta
import io.dalvevio.android.home.domain.ChargeTargetTileState
import io.dalvevio.android.home.domain.MediaControlCta
import app.ui.theme.SegmentedButtonAccent
import app.ui.theme.segmentedButtonColors

/**
 * Each callback is handed to the child that owns the matching control. onSetChargeTargetsChanged
 * receives the switch value, onSolarTypeSelected receives the chosen SolarType, and
 * onLearnMoreAboutSolarClicked receives a solar pricing id from the explainer tile's link.
 */
@Composable
fun ChargeTargetSection(
    state: ChargeTargetsState,
    onSwitchToMaxChargeSelected: () -> Unit,
    onSwitchToSmartChargeSelected: () -> Unit,
    onPauseChargingSelected: () -> Unit,
    onResumeChargingSelected: () -> Unit,
    onChargeTargetSelected: () -> Unit,
    onDepartureTimeSelected: () -> Unit,
    onPreconditioningSelected: () -> Unit,
    onSetChargeTargetsChanged: (Boolean) -> Unit,
    onDynamicChargingInfoClicked: () -> Unit,
    onChargeTargetInfoSelected: () -> Unit,
    onSolarTypeSelected: (SolarType) -> Unit,
    onLearnMoreAboutSolarClicked: (solarPricingId: String) -> Unit,
    onDismissSolarPricingInfo: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier.animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 3.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An ABSENT button is not composed at all; any other state is passed to ControlButton
            // to render.
            if (state.chargeModeButtonState != RemovableButtonState.ABSENT) {
                // The label and the callback are chosen from the same chargeModeCta check, so they
                // always match. MAX_CHARGE shows the max-charge title and calls
                // onSwitchToMaxChargeSelected; any other value shows smart charge and calls
                // onSwitchToSmartChargeSelected. weight(1f, false) lets this button shrink to
                // leave room for the media button without being forced to fill the row.
                ControlButton(
                    label = TextResource(
                        if (state.chargeModeCta == ChargeModeCta.MAX_CHARGE) {
                            R.string.max_charge_title
                        } else {
                            R.string.home_screen_action_smart_charge
                        }
                    ),
                    iconRes = state.chargeModeIconRes,
                    state = state.chargeModeButtonState,
                    onCta = if (state.chargeModeCta == ChargeModeCta.MAX_CHARGE) {
                        onSwitchToMaxChargeSelected
                    } else {
                        onSwitchToSmartChargeSelected
                    },
                    modifier = Modifier
                        .weight(1f, false)
                        .padding(end = 8.dp)
                )
            }
            if (state.chargeMediaControlButtonState != RemovableButtonState.ABSENT) {
                // This button has no label, only an icon. PAUSE shows the pause icon and calls
                // onPauseChargingSelected; any other value shows the resume icon and calls
                // onResumeChargingSelected.
                ControlButton(
                    label = null,
                    iconRes = if (state.chargeMediaControlCta == MediaControlCta.PAUSE) {
                        R.drawable.ic_pause
                    } else {
                        R.drawable.ic_resume
                    },
                    state = state.chargeMediaControlButtonState,
                    onCta = if (state.chargeMediaControlCta == MediaControlCta.PAUSE) {
                        onPauseChargingSelected
                    } else {
                        onResumeChargingSelected
                    },
                    modifier = Modifier.padding(start = 8.dp)
                )
            }
        }
        AnimatedVisibility(visible = state.chargeModeButtonState != RemovableButtonState.ABSENT) {
        }
        // The solar selector slides in and out with showSolarTypes instead of just appearing or
        // vanishing.
        AnimatedVisibility(visible = state.showSolarTypes) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The left segment selects SOLAR_BOOST and the right selects SOLAR_MAX. Which
                // segment looks selected comes from solarTypeButtonState, not from the click
                // itself, so it only changes once the caller updates the state. When tileEnabled
                // is false, the control is disabled and drawn at 40% opacity.
                DualChoiceSegmentedButton(
                    leftButtonData = SegmentedButtonData(
                        text = TextResource(R.string.Solar_ChargingScreen_ChargingType_SolarBoost),
                        onClick = { onSolarTypeSelected(SolarType.SOLAR_BOOST) }
                    ),
                    rightButtonData = SegmentedButtonData(
                        text = TextResource(R.string.Solar_ChargingScreen_ChargingType_SolarMax),
                        onClick = { onSolarTypeSelected(SolarType.SOLAR_MAX) }
                    ),
                    buttonState = state.solarTypeButtonState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(if (state.tileEnabled) 1F else 0.4F),
                    colors = segmentedButtonColors().copy(
                        activeBorderColor = SegmentedButtonAccent,
                        inactiveContainerColor = SegmentedButtonAccent,
                    ),
                    enabled = state.tileEnabled,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
        // The switch and the spacer after it appear only when setChargeTargetsSwitchState is
        // non-null.
        state.setChargeTargetsSwitchState?.let {
            SetChargeTargetsSwitch(
                state = it,
                showOn = state.showOnInsteadOfSwitch,
                onSetChargeTargetsChanged = onSetChargeTargetsChanged,
                onDynamicChargingInfoClicked = onDynamicChargingInfoClicked,
                modifier = Modifier.padding(vertical = 12.dp)
            )
            // If both buttons are ABSENT, the top row is empty and only a 6dp gap follows the
            // switch; if either button is present, the gap is 28dp.
            if (
                state.chargeMediaControlButtonState == RemovableButtonState.ABSENT &&
                state.chargeModeButtonState == RemovableButtonState.ABSENT
            ) {
                Spacer(modifier = Modifier.height(6.dp))
            } else {
                Spacer(modifier = Modifier.height(28.dp))
            }
        }
        // This condition is the exact opposite of the next one, so in a steady state only one of
        // the two tiles is visible. During a change, both can animate at the same time. When
        // tileEnabled is false, the explainer is dimmed with alpha only, but its callbacks are
        // still passed in.
        AnimatedVisibility(visible = state.chargeTargetTileState != ChargeTargetTileState.DETAILED) {
            ChargeTargetExplainerTile(
                content = state.chargeTargetExplainerContent,
                onLinkClicked = onLearnMoreAboutSolarClicked,
                onDismissSolarPricingInfo = onDismissSolarPricingInfo,
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(if (state.tileEnabled) 1f else 0.4f)
            )
        }
        AnimatedVisibility(visible = state.chargeTargetTileState == ChargeTargetTileState.DETAILED) {
            // The whole state object is passed positionally, and the callbacks follow in the order
            // of ChargeTargetTile's parameters.
            ChargeTargetTile(
                state,
                onChargeTargetSelected,
                onDepartureTimeSelected,
                onPreconditioningSelected,
                onChargeTargetInfoSelected
            )
        }
    }
}
