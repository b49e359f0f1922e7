/*
 * Works out which Bluetooth runtime permissions the app needs and whether they are held, and
 * registers a fragment callback to request them. checkPermissions picks the scan/connect pair on
 * API 31 and later, or Bluetooth plus fine location below that, and reports the result in a
 * PermissionCallback together with the list to request. The companion's launcher turns the result
 * map into a single onGranted or onRefused call. isBluetoothUnavailable checks the adapter state
 * separately from permissions.
 */
package io.dalvevio.android.charge.device.domain

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.Fragment

class BluetoothPermissionsHelper(private val context: Context) {

    companion object {
        private val scanPermissions = arrayOf(
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT"
        )

        private val legacyPermissions = arrayOf(
            Manifest.permission.BLUETOOTH,
            "android.permission.ACCESS_FINE_LOCATION"
        )

        fun getLegacyPermissions(): Array<String> {
            return legacyPermissions
        }

        fun getScanPermissions(): Array<String> {
            return scanPermissions
        }

        /**
         * AndroidX requires this registration while the fragment is being created, before it
         * starts. The first denied entry triggers onRefused and ends the callback; an empty map
         * counts as granted.
         */
        fun Fragment.registerPermissionLauncher(
            onGranted: () -> Unit,
            onRefused: () -> Unit
        ) = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions()) { resultMap ->
            if (resultMap.isNotEmpty()) {
                resultMap.entries.forEach {
                    if (!it.value) {
                        onRefused()
                        return@registerForActivityResult
                    }
                }
            }
            onGranted()
        }

        // The names the charger-link fragments use for the members above.
        fun forFragment(fragment: Fragment, onGranted: () -> Unit, onDenied: () -> Unit) =
            fragment.registerPermissionLauncher(onGranted, onDenied)
        fun registerPermissionsLauncher(fragment: Fragment, onGranted: () -> Unit, onDenied: () -> Unit) =
            fragment.registerPermissionLauncher(onGranted, onDenied)
        fun scanPermissions() = scanPermissions
        fun legacyPermissions() = legacyPermissions
        fun scanPermissionList() = scanPermissions
        fun legacyPermissionList() = legacyPermissions

        fun isBluetoothUnavailable(): Boolean {
            // There is no adapter when the device lacks Bluetooth, and no scanner while Bluetooth
            // is off; any of these cases returns true.
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return true
            val scanner: BluetoothLeScanner? = bluetoothAdapter.bluetoothLeScanner
            return !bluetoothAdapter.isEnabled || scanner == null
        }
    }

    /**
     * The callback runs synchronously, once per call.
     */
    fun checkPermissions(permissionCallback: (PermissionCallback) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionCallback(
                PermissionCallback(
                    hasAllPermissions(scanPermissions),
                    scanPermissions
                )
            )
        } else {
            permissionCallback(
                PermissionCallback(
                    hasAllPermissions(legacyPermissions),
                    legacyPermissions
                )
            )
        }
    }

    /**
     * True when no permission is denied; an empty array gives true.
     */
    private fun hasAllPermissions(permissions:Array<String>): Boolean = permissions.none {
        androidx.core.content.ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * The data class default would compare the array by identity, so equals and hashCode are
     * overridden to compare its contents.
     */
    data class PermissionCallback(val isGranted:Boolean, val permissions: Array<String>) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PermissionCallback

            if (isGranted != other.isGranted) return false
            if (!permissions.contentEquals(other.permissions)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = isGranted.hashCode()
            result = 31 * result + permissions.contentHashCode()
            return result
        }
    }
}
