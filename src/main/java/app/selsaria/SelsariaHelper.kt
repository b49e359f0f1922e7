/*
 * Scans for BLE devices whose advertised name starts with a given charger id, connects to the
 * strongest match through a BlufiClient, and then lets callers send Wi-Fi credentials, request the
 * device's Wi-Fi list or disconnect. startScan resets the result map and list, starts a
 * low-latency scan whose callback fills mDeviceMap by device address, and submits runScanLoop to a
 * single-thread executor. That loop polls once a second until 20 seconds pass or a match arrives,
 * stops the scan, and posts the RSSI-sorted results to the main thread, where the first entry is
 * connected. Only one client is held; a new connection closes the previous one.
 */
package app.selsaria

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.Toast
import blufi.espressif.BlufiClient
import blufi.espressif.params.BlufiConfigureParams
import logging.Logger2
import java.util.Collections
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

@javax.inject.Singleton
class SelsariaHelper @javax.inject.Inject constructor(private val context: Context) {

    companion object

    /**
     * Null before the first connection and after disconnect; configureWifi and requestWifiList do
     * nothing while it is null.
     */
    private var selsariaClient: BlufiClient? = null
    private lateinit var mDevice: BluetoothDevice
    private lateinit var mScanCallback: ScanResultCallback
    private lateinit var mThreadPool: ExecutorService
    private lateinit var scanFuture: Future<*>
    private lateinit var mBleList: MutableList<ScanResult>
    /**
     * Filled from the scan callback and copied on the scan thread; both sides lock on the map
     * instance itself. Keyed by address, so repeated advertisements from one device replace its
     * earlier result.
     */
    lateinit var mDeviceMap: HashMap<String, ScanResult>
    private lateinit var chargerId: String

    private fun connectDevice(stateCallback: BleStateCallback) {
        // Closing first means at most one GATT connection is held; the new client's GATT callback
        // receives that same client.
        if (selsariaClient != null) {
            selsariaClient!!.close()
            selsariaClient = null
        }

        val client = BlufiClient(context.applicationContext, mDevice)
        client.setGattCallback(SelsariaGattCallback(stateCallback, client))
        client.setBlufiCallback(SelsariaCallbackAdapter(stateCallback))
        // Timeout in milliseconds.
        client.setGattWriteTimeout(10000)
        client.connect()
        selsariaClient = client

    }

    fun configureWifi(ssid: String, password: String) {
        val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
        val bleScanner = defaultAdapter.bluetoothLeScanner
        // Returns quietly when Bluetooth is off or has no LE scanner, even though configuring only
        // uses the existing connection.
        if (!defaultAdapter.isEnabled || bleScanner == null) return

        val params = BlufiConfigureParams()
        Logger2.instance.log("Selsaria - connect to network:$ssid")
        params.opMode = 1
        // toByteArray encodes as UTF-8, so a non-ASCII SSID is sent as its UTF-8 bytes.
        params.staSSIDBytes = ssid.toByteArray()
        params.staPassword = password

        if (selsariaClient != null) {
            selsariaClient!!.configure(params)
        }
    }

    private fun postScanUpdate(scanCompleted: Boolean, callback: BleStateCallback) {
        Logger2.instance.log("Selsaria helper onIntervalScanupdate")
        val deviceMap = mDeviceMap
        // Copies the values under the lock so sorting and UI work do not hold it while the scan
        // callback is adding results.
        val devices = synchronized(deviceMap) { ArrayList(deviceMap.values) }
        // Strongest signal first
        Collections.sort(devices) { dev1, dev2 -> dev2.rssi.compareTo(dev1.rssi) }

        // Posting to the main looper keeps mBleList changes and the connection attempt on the main
        // thread instead of the executor thread.
        Handler(Looper.getMainLooper()).post {
            updateUiScanDevices(devices, scanCompleted, callback)
        }
    }

    private fun updateUiScanDevices(
        devices: MutableList<ScanResult>,
        scanCompleted: Boolean,
        callback: BleStateCallback
    ) {
        mBleList.clear()
        mBleList.addAll(devices)

        // Interim updates only refresh mBleList; only the final one connects, taking the first
        // entry, which after sorting has the highest RSSI (-40 before -70).
        if (scanCompleted) {
            if (mBleList.isNotEmpty()) {
                Logger2.instance.log("Selsaria - helper - device found - ${mBleList.first().device.name}")
                mDevice = mBleList.first().device
                connectDevice(callback)
            } else {
                Logger2.instance.log("Selsaria device found - NONE")
            }
        }
    }

    private fun runScanLoop(startTime: Long, callback: BleStateCallback): Boolean {
        val scanCallback = mScanCallback
        // Runs on the executor thread; cancel(true) from startScan interrupts the sleep and ends
        // the loop.
        while (!Thread.currentThread().isInterrupted) {
            try {
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
                break
            }

            // Stop scanning after a certain duration or once a device is found
            if (SystemClock.elapsedRealtime() - startTime > 1000 * 20 || mDeviceMap.isNotEmpty()) {
                break
            }

            postScanUpdate(false, callback)
        }

        // Stop the scan
        val scanner = BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner
        // Every exit path, including interruption, stops the scan and then posts a completed
        // update.
        scanner?.stopScan(scanCallback)

        postScanUpdate(true, callback)
        Logger2.instance.log("Selsaria - Scan ble thread is interrupted")
        return true
    }

    fun disconnect() {
        if (selsariaClient != null) {
            Logger2.instance.log("Selsaria - Client connection closed")
            selsariaClient?.close()
            selsariaClient = null
        }
    }

    fun requestWifiList() {
        Logger2.instance.log("Selsaria - getWifiList")
        selsariaClient?.requestDeviceWifiScan()
    }

    fun startScan(chargerId: String, callback: BleStateCallback) {
        this.chargerId = chargerId
        val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
        val scanner = defaultAdapter.bluetoothLeScanner
        if (!defaultAdapter.isEnabled || scanner == null) {
            Toast.makeText(context, "Enable Bluetooth", Toast.LENGTH_SHORT).show()
            return
        }

        val startTime = SystemClock.elapsedRealtime()
        // A still-running scan is cancelled and stopped before mScanCallback is replaced, because
        // stopScan must be given the callback instance that started that scan.
        if (::scanFuture.isInitialized && !scanFuture.isDone) {
            scanFuture.cancel(true)
            scanner.stopScan(mScanCallback)
        }
        mScanCallback = ScanResultCallback()
        // Created once and reused, so scan loops run one at a time on one thread.
        if (!::mThreadPool.isInitialized) {
            mThreadPool = Executors.newSingleThreadExecutor()
        }

        mDeviceMap = HashMap()
        mBleList = LinkedList()

        val builder = ScanSettings.Builder()
        val settings = builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()

        // A null filter list passes every advertisement through; name matching happens in
        // addResult.
        scanner.startScan(null, settings, mScanCallback)
        scanFuture = mThreadPool.submit(Callable { runScanLoop(startTime, callback) })
    }

    private inner class ScanResultCallback() :
        ScanCallback() {
        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            for (result in results) {
                addResult(result)
            }
        }

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            addResult(result)
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
        }

        private fun addResult(result: ScanResult) {
            val chargerId = chargerId
            val name = result.device.name
            // Devices with no advertised name are skipped, and the prefix match is case-sensitive:
            // chargerId "AB12" matches "AB12-3" but not "ab12-3".
            if (name != null && name.startsWith(chargerId)) {
                val deviceMap = mDeviceMap
                synchronized(deviceMap) { deviceMap[result.device.address] = result }
            }
        }
    }
}
