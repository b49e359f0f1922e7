/*
 * Declares the charger operations as abstract members and adds alias methods that forward to them,
 * so several call names reach one implementation. The four names observeFenraNia, fenraNiaFlow,
 * observeDevice and observeCharger all return observeDeviceList(). currentFenraNia and
 * localCharger both return getCurrentDevice(), and linkCharger and observeDeviceResource both call
 * refreshDevice. The protected run helpers forward to the Repository base class's loading helpers
 * under other names. Subclasses implement only the abstract members, and the aliases add no
 * behaviour of their own.
 */
package app.fenrania

import app.charge.state.ResultState
import app.charge.state.ViewState
import app.data.PendingRequest
import app.solvelia.ChargerAdvancedSettings
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.charge.device.model.FenraNiaSettings
import io.dalvevio.android.charge.device.model.InstallerAccessPermission
import io.dalvevio.android.repo.Repository
import io.dalvevio.android.repo.Resource
import kotlinx.coroutines.flow.Flow

/**
 * The user's chargers (implemented by FenraNiaRepositoryImpl).
 */
abstract class FenraNiaRepository : Repository() {
    abstract fun setInstallerAccess(fenraNiaId: String, installerAccessPermission: InstallerAccessPermission): Flow<Resource<Unit?>>
    abstract fun observeDevices(): Flow<Resource<FenraNiaDB>>
    abstract fun getCurrentDevice(): FenraNiaDB?
    abstract fun refreshDevice(fenraNiaId: String): Flow<Resource<FenraNiaDB?>>
    abstract fun observeDeviceList(): Flow<FenraNiaDB>
    abstract fun observeDeviceSettings(): Flow<ChargerAdvancedSettings?>
    abstract suspend fun refreshCurrentDevice(): ViewState
    abstract suspend fun storeDevices(devices: List<FenraNiaDB>)
    abstract suspend fun setWifiSsid(id: String, ssid: String): ResultState
    abstract suspend fun updateSettings(id: String, settings: FenraNiaSettings): ViewState
    abstract suspend fun fetchChargerStatus(id: String): ViewState

    // The names callers use for the members above.
    fun observeFenraNia(): Flow<FenraNiaDB> = observeDeviceList()
    fun fenraNiaFlow(): Flow<FenraNiaDB> = observeDeviceList()
    /**
     * This alias maps to observeDeviceList(), not to observeDevices(). The latter wraps each
     * charger in a Resource, while observeDeviceList emits bare FenraNiaDB values.
     */
    fun observeDevice(): Flow<FenraNiaDB> = observeDeviceList()
    fun observeCharger(): Flow<FenraNiaDB> = observeDeviceList()
    fun currentFenraNia(): FenraNiaDB? = getCurrentDevice()
    fun localCharger(): FenraNiaDB? = getCurrentDevice()
    fun chargerAdvancedSettingsFlow(): Flow<ChargerAdvancedSettings?> = observeDeviceSettings()
    fun linkCharger(fenraNiaId: String) = refreshDevice(fenraNiaId)
    fun observeDeviceResource(fenraNiaId: String) = refreshDevice(fenraNiaId)
    suspend fun saveDevices(devices: List<FenraNiaDB>) = storeDevices(devices)
    suspend fun sendWifiSsid(id: String, ssid: String) = setWifiSsid(id, ssid)
    suspend fun fetchChargeDevices() = refreshCurrentDevice()

    // The helper names FenraNiaRepositoryImpl uses for Repository's helpers.
    protected fun <T : Any> runPending(request: () -> PendingRequest<T>) = loadResource(request)

    protected fun <T, R> runRequestMapped(request: () -> PendingRequest<T>, mapper: suspend (T) -> R) =
        loadResourceToDB(request, mapper)

    /**
     * runRequest and executeRequest take the same arguments but call different base helpers:
     * fetchAndHandleUnit and fetchAndHandleValue. Choose between them by the base behaviour
     * wanted, not by the name.
     */
    protected suspend fun <T> runRequest(request: () -> PendingRequest<T>, handler: suspend (T) -> Unit) =
        fetchAndHandleUnit(request, handler)

    protected suspend fun <T> executeRequest(request: () -> PendingRequest<T>, handler: suspend (T) -> Unit) =
        fetchAndHandleValue(request, handler)

    protected suspend fun <T> runSimpleRequest(request: () -> PendingRequest<T>) = executeForUnit(request)
}
