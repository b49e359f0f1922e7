/*
 * Abstract settings contract built on Repository. Subclasses implement the abstract reads, flows
 * and updates. This class adds alias methods over them and protected adapters that route to
 * Repository's caching and fetching helpers. Each alias only delegates, so changing an abstract
 * member changes every alias that calls it.
 */
package app.settings

import app.charge.state.ViewState
import app.data.PendingRequest
import io.dalvevio.android.repo.Repository
import io.dalvevio.android.repo.Resource
import io.dalvevio.android.setting.model.DistanceUnit
import io.dalvevio.android.user.model.CalroLorConfigType
import io.dalvevio.android.user.model.UserSettingsDTO
import kotlinx.coroutines.flow.Flow

/**
 * The user's settings (implemented by UserSettingsRepository).
 */
abstract class SettingsRepository : Repository() {
    abstract fun getDistanceUnit(): DistanceUnit
    abstract fun isPushNotificationsEnabled(): Boolean
    abstract fun getMinValidAppVersion(): Flow<Resource<Any>>
    abstract fun updatePushNotifications(enabled: Boolean): Flow<Resource<UserSettingsDTO>>
    abstract fun getDistanceUnitFlow(): Flow<DistanceUnit>
    abstract fun getPushNotificationsFlow(): Flow<Boolean>
    abstract fun getSettingsFlow(): Flow<UserSettingsDTO>
    /**
     * Suspends until the sync finishes; refreshSettings and refreshUserSettings both end up here.
     */
    abstract suspend fun syncSettings()
    abstract suspend fun updateCalroLorConfigType(type: CalroLorConfigType): Resource<Unit>
    abstract fun setDistanceUnit(distanceUnit: DistanceUnit): Flow<ViewState>
    abstract fun setPushNotificationsEnabled(enabled: Boolean): Flow<ViewState>
    /**
     * Returns the backend's Resource; updateSettings is its only alias.
     */
    abstract suspend fun saveSettings(settings: UserSettingsDTO): Resource<UserSettingsDTO>

    // The names callers use for the members above.
    fun observeSettings(): Flow<UserSettingsDTO> = getSettingsFlow()
    /**
     * Same source as observeSettings: both call getSettingsFlow, so they emit the same settings.
     */
    fun observeUserSettings(): Flow<UserSettingsDTO> = getSettingsFlow()
    fun observeDistanceUnit(): Flow<DistanceUnit> = getDistanceUnitFlow()
    suspend fun refreshSettings() = syncSettings()
    suspend fun refreshUserSettings() = syncSettings()
    suspend fun updateSettings(settings: UserSettingsDTO) = saveSettings(settings)
    // The account settings screen: the distance unit and the push-notification switch.
    fun distanceUnitFlow(): Flow<DistanceUnit> = getDistanceUnitFlow()
    fun currentDistanceUnit(): DistanceUnit = getDistanceUnit()
    fun setDistanceUnitFlow(distanceUnit: DistanceUnit): Flow<ViewState> = setDistanceUnit(distanceUnit)
    /**
     * The simulate-usage trio reads and writes the push-notification setting. A screen toggling
     * simulate usage therefore changes push notifications; there is no separate stored value.
     */
    fun simulateUsageFlow(): Flow<Boolean> = getPushNotificationsFlow()
    fun isSimulateUsage(): Boolean = isPushNotificationsEnabled()
    fun setSimulateUsageFlow(enabled: Boolean): Flow<ViewState> = setPushNotificationsEnabled(enabled)

    // The helper names UserSettingsRepository uses for Repository's helpers.
    protected fun <T : Any, N> cachedFlow(
        cacheObtainCall: () -> Flow<T?>,
        cacheSaveCall: () -> Boolean,
        apiSaveCall: () -> PendingRequest<N>,
        saveCacheResult: suspend (N) -> Unit
    ) = loadResourceCached(cacheObtainCall, { cacheSaveCall() }, apiSaveCall, saveCacheResult)

    /**
     * Passes the key straight to Repository's loadValueFlow.
     */
    protected fun observeStringFlow(key: String) = loadValueFlow(key)

    /**
     * Delegates to fetchAndHandle; what happens on failure is decided there.
     */
    protected suspend fun <T> refreshFromRemote(apiCall: () -> PendingRequest<T>, onSuccess: suspend (T) -> Unit) =
        fetchAndHandle(apiCall, onSuccess)

    /**
     * Fetches once and runs onSuccess only when the status is SUCCESS and data is non-null. It
     * then returns the fetched result whatever its status. Example: a SUCCESS with null data
     * returns without calling onSuccess, and so does an ERROR that carries data.
     */
    @Suppress("UNCHECKED_CAST")
    protected suspend fun <T> updateRemote(apiCall: () -> PendingRequest<T>, onSuccess: suspend (T) -> Unit): Resource<T> {
        val result = fetchResource(apiCall)
        result.data?.let { if (result.status == Resource.Status.SUCCESS) onSuccess(it) }
        return result as Resource<T>
    }

    /**
     * Flow counterpart of updateRemote, handing the same call and success handler to
     * updateResourceInDB.
     */
    protected fun <T> updateRemoteFlow(apiCall: () -> PendingRequest<T>, onSuccess: suspend (T) -> Unit) =
        updateResourceInDB(apiCall, onSuccess)
}
