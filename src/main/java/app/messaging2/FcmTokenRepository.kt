/*
 * Keeps the device's push token registered with the backend and passes incoming push messages on
 * through a shared flow. A token from Firebase Messaging goes to registerDevice, which uploads it
 * only when it differs from the stored token or a first-run preference is still set. Each request
 * runs in the app scope after the installation ID resolves, and it changes local state only when
 * the request succeeds.
 */
package app.messaging2

import logging.Logger2
import app.prefs.PreferencesRepository
import app.util.map.AppCoroutineScope
import androidx.lifecycle.MutableLiveData
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import io.dalvevio.android.messaging.model.PushMessageToken
import io.dalvevio.android.repo.Resource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import javax.inject.Inject

class FcmTokenRepository @Inject constructor(
    private val api: PushTokenApi,
    private val tokenStore: FcmTokenStore,
    private val firebaseMessaging: FirebaseMessaging,
    private val firebaseInstallations: FirebaseInstallations,
    private val externalScope: AppCoroutineScope,
    private val preferencesRepository: PreferencesRepository,
    private val reporter: ErrorReporter2
) : MessagingRepository() {

    /**
     * With no replay or buffer, emitMessage suspends until the current collectors take the
     * message, and a message emitted while nothing is collecting is lost.
     */
    private val eventFlow = MutableSharedFlow<PushMessage>()
    override val messageFlow: SharedFlow<PushMessage> = eventFlow.asSharedFlow()

    private val tokenLiveData: MutableLiveData<String> = MutableLiveData()

    override suspend fun emitMessage(message: PushMessage) {
        eventFlow.emit(message)
    }

    override suspend fun fetchInstallationId(callback: ((Resource<Unit>) -> Unit)?) {
        // The delete runs only after the installation ID arrives, so this function returns before
        // the request is sent and the callback fires later from the launched coroutine.
        firebaseInstallations.getId().addOnSuccessListener { installationId ->
            externalScope.launch {
                val result = fetchResource { api.deletePushToken(installationId) }
                if (result.status == Resource.Status.SUCCESS) {
                    tokenStore.clear()
                }
                @Suppress("UNCHECKED_CAST") callback?.invoke(result as Resource<Unit>)
            }
        }
    }

    override suspend fun registerDevice(token: String, callback: ((Resource<Unit>) -> Unit)?) {
        val currentToken = tokenStore.getToken()
        // The preference defaults to true when it is unset, so the token is sent at least once,
        // even if it matches the stored one.
        val firstRunWithI18nSupport = preferencesRepository.getBoolean("first_run_with_i18_support", true)
        // Example: with token A stored, an incoming A and the flag false, no request is sent; an
        // incoming B is sent.
        if (token != currentToken || firstRunWithI18nSupport) {
            tokenLiveData.postValue(token)
            firebaseInstallations.id.addOnSuccessListener { installationId ->
                externalScope.launch {
                    val result = fetchResource {
                        api.updatePushToken(
                            deviceId = installationId,
                            pushMessageToken = PushMessageToken(token),
                            androidI18nSupport = true
                        )
                    }
                    // A failed upload leaves both the flag and the stored token unchanged, so the
                    // same token is sent again on the next call.
                    if (result.status == Resource.Status.SUCCESS) {
                        preferencesRepository.putBoolean("first_run_with_i18_support", false)
                        tokenStore.saveToken(token)
                    }
                    @Suppress("UNCHECKED_CAST") callback?.invoke(result as Resource<Unit>)
                }
            }.addOnFailureListener { exception ->
                Logger2.instance.log("FI getId failure: ${exception.javaClass} ${exception.message}")
                // When the installation ID cannot be obtained, the callback is not invoked.
                reporter.report(exception)
            }
        } else {
            // Runs when no update is needed; the launched request reports its own result later.
            callback?.invoke(Resource(Resource.Status.SUCCESS))
        }
    }

    override suspend fun fetchFcmToken() {
        // Once Firebase returns the token, registerDevice is launched in the app scope, and it
        // does the comparison and the upload.
        firebaseMessaging.token.addOnSuccessListener { firebaseToken ->
            externalScope.launch { registerDevice(firebaseToken) }
        }.addOnFailureListener { exception ->
            Logger2.instance.log("FCM getToken failure: ${exception.javaClass} ${exception.message}")
            reporter.report(exception)
        }
    }
}
