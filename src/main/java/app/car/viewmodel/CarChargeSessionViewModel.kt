/*
 * Feeds a car charging screen with LiveData built from repository calls and flows, and handles
 * preferences and push messages directly. Session and time zone results are posted into two shared
 * MutableLiveData fields from viewModelScope coroutines, so observers get them after the
 * triggering call returns. The settings, purchase country, user config and car record streams are
 * wrapped afresh on each read or call. Car status is collected internally, and each successful
 * credentials value is stored through the car repository before that repository is reset.
 */
package app.car.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import app.charge.state.ErrorResult
import app.charge.state.SuccessState
import androidx.lifecycle.viewModelScope
import app.account.UserRepository
import app.charge3.ChargeSessionRepository2
import app.messages.MessageProcessor
import app.prefs.PreferencesRepository
import app.settings.SettingsRepository
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.model.CarApiAuthCredentials
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.common.domain.RemoteDataException
import io.dalvevio.android.messaging.model.PushMessageType
import io.dalvevio.android.repo.Resource
import io.dalvevio.android.user.model.UserSetupState
import java.time.ZoneId
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import javax.inject.Inject

class CarChargeSessionViewModel @Inject constructor(
    private val userRepo: UserRepository,
    private val carRepo: CarRepository,
    private val chargeSessionRepo: ChargeSessionRepository2,
    private val settingsRepo: SettingsRepository,
    private val messageProcessor: MessageProcessor,
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {

    /**
     * One shared holder that refreshSessions and loadSessionData both write to, so every caller
     * observes the same instance.
     */
    private val sessionLiveData = MutableLiveData<Resource<*>>()

    /**
     * Returns at once, so an observer first sees any previous value and then the new result once
     * it is posted.
     */
    fun refreshSessions(): LiveData<Resource<*>> {
        loadSessionData()

        return sessionLiveData
    }

    fun getEnvironment(): String {
        // Falls back to Production both when the key is absent and when the repository returns
        // null.
        return preferencesRepository.getString("environment", "Production") ?: "Production"
    }

    fun setEnvironment(value: String) {
        preferencesRepository.putString("environment", value)
    }

    /**
     * Each read wraps a new flow, so keep the returned instance rather than reading the property
     * once per observer.
     */
    val settingsLiveData: LiveData<Resource<Any>>
        get() = settingsRepo.getMinValidAppVersion().asLiveData()

    /**
     * The same object as timeZoneLiveData, so it carries the results of time zone updates.
     */
    val userLiveData: LiveData<Resource<*>>
        get() = timeZoneData

    val userStatusLiveData: LiveData<Resource<UserSetupState?>>
        get() = userRepo.observePurchaseCountry().asLiveData()

    /**
     * Each read builds a new builder that fetches when observed. A failure's code is taken only
     * from a RemoteDataException, and its message from any exception.
     */
    val userConfigLiveData: LiveData<Resource<*>> get() = liveData {
        val result = userRepo.fetchUserConfig()
        emit(if (result is SuccessState) Resource(Resource.Status.SUCCESS, result.data)
        else Resource<Any>(Resource.Status.ERROR, error = Resource.Error(((result as? ErrorResult)?.exception as? RemoteDataException)?.error?.code,
            (result as? ErrorResult)?.exception?.message)))
    }

    fun getCarUserLiveData(car: Car, ohmeUserId: String): LiveData<Resource<Car>> {
        return carRepo.observeCarRecord(car, ohmeUserId).map { Resource(Resource.Status.SUCCESS, it) }.asLiveData()
    }

    fun collectCarSessions(car: Car, userId: String) {
        viewModelScope.launch {
            // Each call starts one more collector that lives until viewModelScope is cancelled.
            createSessionsLiveData(car, userId).asFlow().collect { resource ->
                if (resource.status == Resource.Status.SUCCESS && resource.data != null) {
                    linkCarAccount(car, userId, resource.data as CarApiAuthCredentials)
                }
            }
        }
    }

    fun parsePushMessageType(bundle: Bundle): PushMessageType? {
        val pushMessageType = try {
            // A missing or non-String msgType, or a name that is not in PushMessageType, throws
            // here and makes the method return null.
            val msgType = bundle["msgType"] as String
            PushMessageType.valueOf(msgType)
        } catch (e: Throwable) {
            return null
        }
        // Messages without a msgId skip the duplicate check and are returned every time.
        val msgId = bundle["msgId"] as String?

        // Ignore messages that were already processed
        if (msgId != null) {
            if (messageProcessor.isMessageHandled(msgId)) return null

            // This is reached only after the type has parsed, so a message with a bad type is
            // never recorded as handled.
            messageProcessor.markMessageHandled(msgId)
        }

        return pushMessageType
    }

    fun loadSessionData() {
        viewModelScope.launch {
            // If several loads finish before postValue delivers, only the last result reaches
            // observers.
            sessionLiveData.postValue(chargeSessionRepo.refreshSessions())
        }
    }

    //region User Data
    private val timeZoneData = MutableLiveData<Resource<*>>()

    val timeZoneLiveData: MutableLiveData<Resource<*>>
        get() = timeZoneData

    fun updateTimeZone(timeZoneId: ZoneId) {
        viewModelScope.launch {
            userRepo.updateTimeZone(timeZoneId).collect {
                // Every emission is posted, so observers can see intermediate statuses, and
                // emissions close together may merge into one.
                timeZoneData.postValue(it)
            }
        }
    }
    //endregion

    private fun createSessionsLiveData(car: Car, ohmeUserId: String): LiveData<Resource<CarApiAuthCredentials?>> {
        return carRepo.observeCarStatus(car, ohmeUserId).asLiveData()
    }

    private fun linkCarAccount(car: Car, ohmeUserId: String, carLoginDetails: CarApiAuthCredentials) {
        // Credentials are stored, and reset is called, only when both the brand id and authId are
        // non-null; otherwise nothing happens.
        car.model.brand?.id?.let { brandId ->
            car.authId?.let { authId ->
                carRepo.storeCredentials(ohmeUserId, brandId, authId, carLoginDetails)
                carRepo.reset()
            }
        }
    }
}
