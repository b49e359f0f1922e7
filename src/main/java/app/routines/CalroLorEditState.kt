package app.routines

import app.charge.state.AppTheme
import app.charge.state.MessageResource
import app.charge.state.TextResource
import app.home.compose.DepartureTimeDrawerState
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.common.viewmodel.SwitchState
import io.dalvevio.android.util.time.DayOfWeek
import kotlinx.coroutines.flow.StateFlow

/** The add/edit routine screen: loading, or the form ready to edit. */
sealed class CalroLorEditState {
    object Loading : CalroLorEditState()

    data class Ready(
        val managementState: IntentServiceBase,
        val editor: CalroLorFormState,
        val preconditioning: PairingDialogState?,
        val preconModel: PreconditioningState,
        val saveButton: ButtonState,
        val overlay: MessageResource = AppTheme.None,
        val editValueSection: app.charge.state.EditValueSectionState? = null,
        val departureTime: DepartureTimeDrawerState? = null,
    ) : CalroLorEditState() {
        // The names the screen reads.
        val topBarState get() = managementState
        val form get() = editor
        val preconditioningState get() = preconModel
        val saveButtonState get() = saveButton
        val snackbarMessage get() = overlay
        val editValueSectionState get() = editValueSection
        val departureTimeDrawerState get() = departureTime
    }
}

/** Throws unless the form has loaded. */
fun StateFlow<CalroLorEditState>.requireReady(): CalroLorEditState.Ready = value as CalroLorEditState.Ready

/** The top bar: its title, and whether the routine exists (so it can be deleted). */
data class IntentServiceBase(val titleId: Int, val hasSaveButton: Boolean) {
    val titleRes get() = titleId
    val hasDeleteAction get() = hasSaveButton
}

/** The routine's name, days, charge target and ready-by time, with an error flag for each. */
data class CalroLorFormState(
    val name: String,
    val days: Set<DayOfWeek>,
    val percentageIndicator: TextResource?,
    val timeText: String?,
    val percentageIndicatorDescription: TextResource,
    val isNameError: Boolean,
    val isDaysError: Boolean,
    val isPercentError: Boolean,
    val isTimeError: Boolean,
) {
    val isChargeTargetError get() = isPercentError
    val isReadyByError get() = isTimeError
    val chargeTargetLabel get() = percentageIndicatorDescription
    val chargeTarget get() = percentageIndicator
    val readyByTime get() = timeText
}

/** The preconditioning tile: the switch, an info line for the car's scenario, duration and temperature. */
data class PreconditioningState(
    val durationText: TextResource?,
    val temperatureText: TextResource?,
    val enabled: SwitchState,
    val title: TextResource?,
    val summaryInfo: TextResource?,
) {
    val switchState get() = enabled
    val subtitle get() = title
    val secondarySubtitle get() = summaryInfo
    val duration get() = durationText
    val temperature get() = temperatureText
}

/** The prompt to pair (or reconnect) the car before preconditioning can be used. */
data class PairingDialogState(val title: TextResource, val text: TextResource, val isDismissible: Boolean = false)

/** The preconditioning screen: loading, or its tile, prompt, open editor and message. */
sealed class PreconditioningScreenState
object PreconditioningLoading : PreconditioningScreenState()
data class PreconditioningItem(
    val items: PreconditioningState,
    val pairingDialog: PairingDialogState?,
    val editValueSection: app.charge.state.EditValueSectionState? = null,
    val message: MessageResource = AppTheme.None,
) : PreconditioningScreenState()
