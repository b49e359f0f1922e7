package app.home.viewmodel

import app.charge.state.MessageResource
import app.charge.state.AppTheme as NoMessage
import io.dalvevio.android.common.viewmodel.ButtonState

/**
 * notify defaults to NoMessage, so a new state shows no message unless one is passed.
 */
data class UpdateDepartureTimeLoadedState(
    val initialHour: Int,
    val initialMinute: Int,
    val highlightValidTimeText: Boolean,
    val validTimeStart: String,
    val validTimeEnd: String,
    val currentReadyByTime: String,
    val continueButtonState: ButtonState,
    val notify: MessageResource = NoMessage
) : UpdateDepartureState {
    companion object {
        val Initial: UpdateDepartureState = UpdateDepartureLoading
    }
}

/** The update-departure-time screen: loading, or the picker ([UpdateDepartureTimeLoadedState]). */
sealed interface UpdateDepartureState

object UpdateDepartureLoading : UpdateDepartureState

/** What the departure-time screen's save trigger holds: idle, or a save asked for. */
sealed class BaseRequestHandler
object BaseRepository : BaseRequestHandler()
object RefreshEvent : BaseRequestHandler()
