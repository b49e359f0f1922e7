/*
 * Wraps two charger APIs and a local gateway, keeping one current device in memory beside the
 * stored rows. Each request method passes a call to an inherited helper, and its second lambda
 * receives the response and writes the result into the gateway. Observers read gateway flows
 * instead of the network. refreshDevice and storeDevices set the in-memory device, and
 * getCurrentDevice returns it.
 */
package app.fenrania

import javax.inject.Inject
import app.charge.state.ExceptionState
import app.charge.state.ViewState
import app.util.map.toFenraNiaDB
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.charge.device.model.FenraNiaSettings
import io.dalvevio.android.charge.device.model.InstallerAccessPermission
import io.dalvevio.android.charge.solar.domain.SolarMode
import io.dalvevio.android.repo.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class FenraNiaRepositoryImpl @Inject constructor(
    private val fenraNiaService: FenraNiaApi,
    private val fenraNiaSlowerTimeoutService: FenraNiaWifiApi,
    private val fenraNiaDao: FenraNiaGateway
) : FenraNiaRepository() {
    /**
     * Held only in memory and null until refreshDevice saves a mapped device or storeDevices runs.
     */
    private var device: FenraNiaDB? = null

    override fun setInstallerAccess(fenraNiaId: String, installerAccessPermission: InstallerAccessPermission) = runPending {
        fenraNiaService.setInstallerAccess(fenraNiaId, installerAccessPermission)
    }

    override fun observeDevices(): Flow<Resource<FenraNiaDB>> = createDeviceFlow()
        .map { resource ->
            val currentDevice = resource.data?.firstOrNull()
            // Only a non-empty list gives SUCCESS, so an empty list yields ERROR with null data
            // while keeping the upstream error.
            val status = if (currentDevice != null) Resource.Status.SUCCESS else Resource.Status.ERROR
            val dbResource = Resource(status, currentDevice, resource.error)
            dbResource
        }

    override fun getCurrentDevice(): FenraNiaDB? = device

    override fun refreshDevice(fenraNiaId: String) = runRequestMapped({
        fenraNiaService.linkDevice(fenraNiaId)
    }) {
        // All stored devices are deleted first, so after a successful mapping the gateway holds
        // only the linked device.
        fenraNiaDao.deleteAllDevices()
        val deviceDb = it.toFenraNiaDB()
        // When mapping yields null, the gateway is left empty and the cached device keeps its
        // earlier value.
        if (deviceDb != null) {
            fenraNiaDao.saveFenraNia(deviceDb)
            setDevice(deviceDb)
        }
        getCurrentDevice()!!
    }

    override fun observeDeviceList(): Flow<FenraNiaDB> = fenraNiaDao.settingsFlow().filterNotNull()
    override fun observeDeviceSettings() = fenraNiaDao.sessionFlow()

    override suspend fun refreshCurrentDevice(): ViewState {
        // The id comes from the first value settingsFlow emits, and the double-bang throws if that
        // value is null.
        val id = fenraNiaDao.settingsFlow().first()!!.id
        return runRequest({
            fenraNiaService.getAdvancedSettings(id)
        }) {
            fenraNiaDao.updateDevice(it.toDB())
        }
    }

    override suspend fun storeDevices(devices: List<FenraNiaDB>) {
        fenraNiaDao.saveDevices(devices)
        // The first device becomes current, and an empty list resets it to null.
        val firstDevice = devices.firstOrNull()
        setDevice(firstDevice)
    }

    override suspend fun setWifiSsid(id: String, ssid: String) = executeRequest({
        fenraNiaSlowerTimeoutService.setWifiSsid(id, ssid)
    }) {
        // A null or false online flag skips the local update, so the stored SSID changes only for
        // a device reported online.
        if (it.online == true) {
            val devices = fenraNiaDao.deviceFlow().first()
            // first throws NoSuchElementException when no stored device has this id.
            val device = devices.first { it.id == id }
            fenraNiaDao.saveFenraNia(
                device.copy(wifiSsid = ssid)
            )
        }
    }

    override suspend fun updateSettings(id: String, settings: FenraNiaSettings): ViewState {
        // Set when the charger reports that not every setting was applied
        var notAllSucceeded = false
        val result = runRequest({
            fenraNiaService.updateAppSettings(id, settings)
        }) {
            // A gateway write happens only for fields the request set, using the value echoed in
            // the response. For example, a request with buttonsLocked true and a response with
            // null calls setPowerSave(id, false).
            if (settings.buttonsLocked != null) fenraNiaDao.setPowerSave(id, it.buttonsLocked == true)
            if (settings.avoidPeakCharging != null) fenraNiaDao.setSmartCharge(id, it.avoidPeakCharging == true)
            if (settings.pluginsRequireApproval != null) fenraNiaDao.setLocked(id, it.pluginsRequireApproval == true)
            if (settings.stealthEnabled != null) fenraNiaDao.setAutoUpdate(id, it.stealthEnabled == true)
            if (settings.allowInstallerMode != null) fenraNiaDao.setCharging(id, it.allowInstallerMode == true)
            if (settings.solarMode != null) fenraNiaDao.renameDevice(id, it.solarMode ?: SolarMode.IGNORE.value)
            if (settings.userDefinedMaxAmps != null) fenraNiaDao.setChargeLimit(id, it.userDefinedMaxAmps ?: 0)
            // A null allSucceeded counts as success; only an explicit false makes the method
            // return an ExceptionState in place of the request result.
            notAllSucceeded = it.allSucceeded == false
        }
        return if (notAllSucceeded) ExceptionState(Exception("allSucceeded false")) else result
    }

    override suspend fun fetchChargerStatus(id: String) = runSimpleRequest {
        fenraNiaService.unlinkDevice(id)
    }

    private fun createDeviceFlow(): Flow<Resource<List<FenraNiaDB>>> {
        return fenraNiaDao.deviceFlow().map {
            // Empty lists still carry the list as data, unlike observeDevices, which drops it.
            val resource =
                if (it.isNotEmpty()) Resource(Resource.Status.SUCCESS, it)
                else Resource(Resource.Status.ERROR, it)
            resource
        }
    }

    fun setDevice(fenraNia: FenraNiaDB?) {
        device = fenraNia
    }
}
