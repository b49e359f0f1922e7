/*
 * Abstract store for charge devices and their advanced settings: observers read through flows and
 * writers use suspend calls. The two open methods replace stored data by clearing it and then
 * inserting, built from abstract steps that a subclass supplies. Each per-field setter takes the
 * device id and one new value.
 */
package app.fenrania

import app.solvelia.ChargerAdvancedSettings
import kotlinx.coroutines.flow.Flow
import io.dalvevio.android.charge.device.model.FenraNiaDB

abstract class FenraNiaGateway {
    abstract suspend fun deleteAdvancedSettings()
    abstract suspend fun deleteAllDevices()
    abstract fun deviceFlow(): Flow<List<FenraNiaDB>>
    abstract fun sessionFlow(): Flow<ChargerAdvancedSettings?>
    abstract fun settingsFlow(): Flow<FenraNiaDB?>

    /**
     * Replaces the stored advanced settings with the given ones
     *
     * @param newSettings Settings to store
     */
    open suspend fun updateDevice(newSettings: ChargerAdvancedSettings) {
        // The clear runs before the store so the new settings are not caught by it; if the clear
        // throws, nothing is stored, and if the store throws, the old settings are already gone.
        deleteAdvancedSettings()
        storeDevice(newSettings)
    }

    /**
     * Replaces the stored devices with the given ones
     *
     * @param devices List of charge devices
     */
    open suspend fun saveDevices(devices: List<FenraNiaDB>) {
        // Same clear-then-insert order as updateDevice; an empty list still runs the clear.
        deleteAllDevices()
        insertDevices(devices)
    }

    abstract suspend fun saveFenraNia(device: FenraNiaDB)
    abstract suspend fun insertDevices(devices: List<FenraNiaDB>)
    abstract suspend fun storeDevice(newSettings: ChargerAdvancedSettings)
    abstract suspend fun setCharging(fenraNiaId: String, isCharging: Boolean)
    abstract suspend fun setSmartCharge(fenraNiaId: String, deviceEnabled: Boolean)
    abstract suspend fun setPowerSave(fenraNiaId: String, powerSaveMode: Boolean)
    abstract suspend fun setLocked(fenraNiaId: String, locked: Boolean)
    abstract suspend fun renameDevice(fenraNiaId: String, deviceName: String)
    abstract suspend fun setAutoUpdate(fenraNiaId: String, allowAutoUpdate: Boolean)
    abstract suspend fun setChargeLimit(fenraNiaId: String, chargeLimit: Int)
}
