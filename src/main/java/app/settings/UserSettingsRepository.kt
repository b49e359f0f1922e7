/*
 * Keeps the user's settings in step between a local DAO and a remote API client, using helpers
 * inherited from SettingsRepository. The synchronous getters read the DAO's current settings and
 * fall back to defaults when none are stored. The flow getters map every emission of the DAO's
 * observed settings. The setters change the stored settings object in place, send it through
 * saveSettingsFlow and turn each SUCCESS or ERROR status into a ViewState.
 */
package app.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.charge.state.ExceptionState
import app.charge.state.Success
import app.charge.state.ViewState
import io.dalvevio.android.repo.Resource
import io.dalvevio.android.setting.model.DistanceUnit
import io.dalvevio.android.setting.model.UnitSystem
import io.dalvevio.android.user.model.CalroLorConfigType
import io.dalvevio.android.user.model.CalroLorConfigTypeBody
import io.dalvevio.android.user.model.UserSettingsDTO
import logging.NamedLoggable
import javax.inject.Inject

class UserSettingsRepository @Inject constructor(
    private val settingsService: ApiClient,
    private val settingsDao: SettingsDao
    ): SettingsRepository() {
    companion object: NamedLoggable()

    /**
     * Both imperial variants map to MILE, so IMPERIAL_US and IMPERIAL give the same unit; the when
     * has no else branch, so a new UnitSystem value will not compile until it is mapped here.
     */
    private fun fromUnitSystem(unitSystem: UnitSystem): DistanceUnit {
        return when (unitSystem) {
            UnitSystem.IMPERIAL -> DistanceUnit.MILE
            UnitSystem.IMPERIAL_US -> DistanceUnit.MILE
            UnitSystem.METRIC -> DistanceUnit.KM
        }
    }

    /**
     * With no stored settings the DAO yields null and the result defaults to MILE; stored METRIC
     * gives KM.
     */
    override fun getDistanceUnit(): DistanceUnit {
        val unitSystem = settingsDao.settings?.unitSystem
        return unitSystem?.let { fromUnitSystem(it) } ?: DistanceUnit.MILE
    }

    override fun isPushNotificationsEnabled(): Boolean {
        // Missing settings count as notifications disabled.
        return settingsDao.settings?.pushNotificationsEnabled ?: false
    }

    override fun getMinValidAppVersion(): Flow<Resource<Any>> = observeStringFlow("minValidAppVersion")

    override fun updatePushNotifications(enabled: Boolean): Flow<Resource<UserSettingsDTO>> {
        // Reads the cached settings, fetches from the API when requested and stores the result
        return cachedFlow(
            cacheObtainCall = { flow { emit(settingsDao.settings) }.flowOn(Dispatchers.IO) },
            cacheSaveCall = { enabled },
            apiSaveCall = { settingsService.get() },
            saveCacheResult = { settingsDao.insertSettings(it) }
        )
    }

    /**
     * Emits once for each DAO emission with no de-duplication, so a change to any other setting
     * re-emits the same unit.
     */
    override fun getDistanceUnitFlow(): Flow<DistanceUnit> = flow {
        getSettingsFlow().collect {
            emit(fromUnitSystem(it.unitSystem))
        }
    }

    override fun getPushNotificationsFlow(): Flow<Boolean> = flow {
        getSettingsFlow().collect {
            emit(it.pushNotificationsEnabled)
        }
    }

    override fun getSettingsFlow(): Flow<UserSettingsDTO> {
        return settingsDao.observeSettings()
    }

    /**
     * Passes the remote fetch and the DAO insert to the inherited refreshFromRemote helper; the
     * insert is given as its onSuccess step.
     */
    override suspend fun syncSettings() {
        refreshFromRemote(
            apiCall = { settingsService.get() },
            onSuccess = { settingsDao.insertSettings(it) }
        )
    }

    /**
     * Only the remote config is updated; nothing is written to the DAO on success.
     */
    override suspend fun updateCalroLorConfigType(type: CalroLorConfigType): Resource<Unit> {
        return updateRemote(
            apiCall = {
                settingsService.updateCalroLorConfig(
                    CalroLorConfigTypeBody(type)
                )
            },
            onSuccess = { /* Do nothing */ }
        )
    }

    /**
     * The DAO's settings object is changed in place before the save is sent; a DistanceUnit other
     * than MILE or KM leaves the unit system as it is but still sends the save.
     */
    override fun setDistanceUnit(distanceUnit: DistanceUnit): Flow<ViewState> = flow {
        val settings = settingsDao.settings
        settings?.let {
            when (distanceUnit) {
                DistanceUnit.MILE -> settings.unitSystem = UnitSystem.IMPERIAL
                DistanceUnit.KM -> settings.unitSystem = UnitSystem.METRIC
                else -> {}
            }
            saveSettingsFlow(settings).collect { resource ->
                when (resource.status) {
                    // Statuses other than SUCCESS and ERROR emit nothing to the collector.
                    Resource.Status.SUCCESS -> emit(Success)
                    Resource.Status.ERROR -> emit(ExceptionState(Exception("Update settings failed!")))
                    else -> {}
                }
            }
        } ?: emit(ExceptionState(Exception("No settings found!")))
    }

    /**
     * Follows the same steps as setDistanceUnit; with no stored settings, only the error state is
     * emitted and no request is made.
     */
    override fun setPushNotificationsEnabled(enabled: Boolean): Flow<ViewState> = flow {
        val settings = settingsDao.settings
        settings?.let {
            settings.pushNotificationsEnabled = enabled
            saveSettingsFlow(settings).collect { resource ->
                when (resource.status) {
                    Resource.Status.SUCCESS -> emit(Success)
                    Resource.Status.ERROR -> emit(ExceptionState(Exception("Update settings failed!")))
                    else -> {}
                }
            }
        } ?: emit(ExceptionState(Exception("No User Settings Found!")))
    }

    /**
     * Suspending counterpart of saveSettingsFlow: it makes the same API call and the same DAO
     * insert on success, but returns the outcome as one Resource.
     */
    override suspend fun saveSettings(settings: UserSettingsDTO): Resource<UserSettingsDTO> {
        return updateRemote(
            apiCall = { settingsService.updateSettings(settings) },
            onSuccess = { settingsDao.insertSettings(it) }
        )
    }

    /**
     * Its Resource carries Unit, so callers learn only the status and not the saved settings.
     */
    fun saveSettingsFlow(settings: UserSettingsDTO): Flow<Resource<Unit>> {
        return updateRemoteFlow(
            apiCall = { settingsService.updateSettings(settings) },
            onSuccess = { settingsDao.insertSettings(it) }
        )
    }
}
