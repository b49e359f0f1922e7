/*
 * Exposes the latest push message as a StateFlow and acknowledges handled messages against the
 * current charge session. Nothing flows until startCollecting runs. It copies the messaging
 * repository's messages into the state and tracks the session id from charge status updates.
 * onPushMessage clears the shown message and, if a session id is known, acknowledges the message
 * in viewModelScope.
 */
package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charge3.ChargeSessionRepository2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.messaging2.MessagingRepository
import app.messaging2.PushMessage
import javax.inject.Inject

class MessagesViewModel @Inject constructor(
    val messagingRepository: MessagingRepository,
    val chargeSessionRepository: ChargeSessionRepository2
) : ViewModel() {

    private val mutableMessages = MutableStateFlow<PushMessage?>(null)

    val messages: StateFlow<PushMessage?> = mutableMessages

    /**
     * Null until the first charge status arrives, then the session id of the latest status.
     */
    private var chargeSessionId: String? = null

    fun onPushMessage(pushMessage: PushMessage) {
        // Clearing the value lets the UI stop showing the message before the acknowledgement
        // finishes.
        mutableMessages.value = null
        chargeSessionId?.also {
            viewModelScope.launch { chargeSessionRepository.acknowledgeMessage(it, pushMessage.messageId) }
        }
    }

    /**
     * Each call launches two more collectors, so calling it twice duplicates every update.
     */
    fun startCollecting() {
        viewModelScope.launch {
            messagingRepository.messageFlow.collect {
                mutableMessages.value = it
            }
        }

        viewModelScope.launch {
            chargeSessionRepository.observeChargeStatus().collect {
                chargeSessionId = it.sessionId
            }
        }
    }
}
