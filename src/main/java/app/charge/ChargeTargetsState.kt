/*
 * Immutable UI state for the charge targets tile, gathered in one data class. It holds visibility
 * and enabled flags, row labels and texts, preconditioning, switch and button states, solar type
 * selection, and explainer content. A screen can render it without further lookups.
 */
package app.charge

import app.charge.Preconditioning as PreconditioningState
import androidx.annotation.DrawableRes
import app.charge.state.TextResource
import io.dalvevio.android.common.compose.DualSegmentedButtonState
import io.dalvevio.android.common.viewmodel.RemovableButtonState
import io.dalvevio.android.common.viewmodel.SwitchState
import io.dalvevio.android.home.domain.ChargeModeCta
import io.dalvevio.android.home.domain.ChargeTargetTileState
import io.dalvevio.android.home.domain.MediaControlCta
import app.home.compose.ChargeTargetExplainerContent

/**
 * The nullable fields (sub-label, target text, departure text, switch state, rule info) may be
 * absent. Being a data class, two states with equal fields compare equal.
 */
data class ChargeTargetsState(
    val visible: Boolean,
    val tileEnabled: Boolean,
    val chargeTargetRowLabel: TextResource,
    val chargeTargetRowSubLabel: TextResource?,
    val showChargeTargetInfoIcon: Boolean,
    val chargeTargetText: String?,
    val departureTimeRowLabel: TextResource,
    val departureTimeText: String?,
    val targetTextWhiteAndRowsDisabled: Boolean,
    val preconditioning: PreconditioningState,
    val setChargeTargetsSwitchState: SwitchState?,
    val chargeModeButtonState: RemovableButtonState,
    val chargeModeCta: ChargeModeCta,
    @param:DrawableRes val chargeModeIconRes: Int,
    val chargeMediaControlButtonState: RemovableButtonState,
    val chargeMediaControlCta: MediaControlCta,
    val showAvoidPeakCharging: Boolean,
    val ruleInfoState: RuleInfoState?,
    val showOnInsteadOfSwitch: Boolean,
    val showSolarTypes: Boolean,
    val solarTypeButtonState: DualSegmentedButtonState,
    val chargeTargetTileState: ChargeTargetTileState,
    val chargeTargetExplainerContent: ChargeTargetExplainerContent,
)
