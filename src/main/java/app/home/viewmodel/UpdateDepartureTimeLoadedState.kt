package app.home.viewmodel

import app.charge.state.MessageResource
import app.charge.state.AppTheme as NoMessage
import io.dalvevio.android.common.viewmodel.ButtonState

/**
 * notify defaults to NoMessage, so a new state shows no message unless one is passed.
 */
internal data class UpdateDepartureTimeLoadedState(
    val initialHour: Int,
    val initialMinute: Int,
    val highlightValidTimeText: Boolean,
    val validTimeStart: String,
    val validTimeEnd: String,
    val currentReadyByTime: String,
    val continueButtonState: ButtonState,
    val notify: MessageResource = NoMessage
) : UpdateDepartureState
