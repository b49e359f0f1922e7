package app.messaging2

import io.dalvevio.android.repo.Repository
import io.dalvevio.android.repo.Resource
import kotlinx.coroutines.flow.SharedFlow

/**
 * Push messaging: the device's FCM registration with the backend and the in-app stream of push
 * messages. FcmTokenRepository is the implementation.
 */
abstract class MessagingRepository : Repository() {
    /** Push messages handed to the app while it runs. */
    abstract val messageFlow: SharedFlow<PushMessage>

    abstract suspend fun emitMessage(message: PushMessage)

    /** Removes this installation's push token from the backend. */
    abstract suspend fun fetchInstallationId(callback: ((Resource<Unit>) -> Unit)? = null)

    /** Registers [token] for this installation with the backend. */
    abstract suspend fun registerDevice(token: String, callback: ((Resource<Unit>) -> Unit)? = null)

    /** Reads the current FCM token and registers it. */
    abstract suspend fun fetchFcmToken()

    /** A new FCM token (FirebaseMessagingService.onNewToken) is registered with the backend. */
    suspend fun sendToken(token: String) = registerDevice(token)

    /** Once a charger is linked, this installation is registered for pushes (the current FCM token). */
    suspend fun sync() = fetchFcmToken()
    suspend fun startSync() = fetchFcmToken()

    /** A user message from a push goes to the in-app message stream. */
    suspend fun handlePushMessage(message: PushMessage) = emitMessage(message)
}
