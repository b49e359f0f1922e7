/*
 * Finds a charger with a low-latency Bluetooth LE scan, connects to it over GATT and publishes two
 * flows: the charger's settings and the connection progress. Reading stateFlow or eventFlow starts
 * a scan when the repository is idle. A scan result whose name prefixes the charger id stops the
 * scan, seeds the state from advertisement bytes and opens GATT through a BLEGattCallback. The
 * flows from that callback are collected into this repository's flows, and each answer is written
 * to preferences, which also seed the initial state. chargerRepoState decides which step may run
 * next, and commands wait for the callback's op state to leave OP_STARTED within a timeout.
 */
package io.dalvevio.android.charge.device.repo

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context

import app.account.UserRepository
import app.charge.state.ExceptionState
import app.charge.state.Success
import app.charge.state.ViewState
import app.prefs.PreferencesRepository
import app.firmware.model.FirmwareInfo

import timber.log.Timber

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

import io.dalvevio.android.charge.device.domain.BleCommands.parseSolveLia
import io.dalvevio.android.charge.device.domain.BleCommands.parseScanRecord
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.charge.device.model.parseChargerModelType
import io.dalvevio.android.charge.device.repo.BLEChargerRepository.ChargerState as ChargerState2
import io.dalvevio.android.charge.device.repo.BLEChargerRepository.ScanningState
import io.dalvevio.android.user.model.UserDB

import java.util.Locale

/**
 * The lateinit fields for charger id, scanner, user and gatt callback are set only when their step
 * runs (startScanning, init, connectGatt), so code reading them relies on that order.
 */
class AppBLEChargerRepository(
    private val context: Context,
    val scope: CoroutineScope,
    val userRepository: UserRepository,
    val preferencesRepository: PreferencesRepository
): BLEChargerRepository {

    companion object {}

    /**
     * Charger state decoded from advertisement bytes or GATT answers. firmwareVersion and
     * energyCountWh are null when the source did not carry them.
     */
    data class InternalChargerState(
        val approveEveryPlugin: Boolean,
        val sleepWhenInactive: Boolean,
        val buttonsLocked: Boolean,
        val pendingApproval: Boolean,
        val chargerModelType: FenraNiaDB.ChargerModelType,
        val firmwareVersion: String?,
        val bleProfileVersion: Int,
        val energyCountWh: Long?
    ) {
        /**
         * Adds the charger id, which this state lacks, and fills null fields from stored values.
         * For example, a null energyCountWh with nothing stored under bt_energy_count becomes 0.
         */
        fun toChargerState(preferencesRepository: PreferencesRepository,
                           chargerId: String
        ): ChargerState2 {
            val firmwareVersion = this.firmwareVersion?:preferencesRepository.getString("bt_charger_date_string","")!!
            val energyCountWh = this.energyCountWh?: preferencesRepository.getLong("bt_energy_count", 0L)

            return ChargerState2(
                approveEveryPlugin = this.approveEveryPlugin,
                sleepWhenInactive = this.sleepWhenInactive,
                buttonsLocked = this.buttonsLocked,
                pendingApproval = this.pendingApproval,
                chargerModelType = this.chargerModelType,
                chargerId = chargerId,
                firmwareVersion = firmwareVersion,
                energyCount = energyCountWh,
                profileVersion = this.bleProfileVersion
            )
        }
    }

    private lateinit var chargerId: String
    private lateinit var bluetoothLeScanner: BluetoothLeScanner
    private lateinit var user: UserDB
    private lateinit var bleGattCallback: BLEGattCallback
    /**
     * Starts from the values last saved in preferences, so collectors see the previous charger
     * before any connection. Later values come from advertisements and GATT answers.
     */
    private var chargerStateFlow = MutableStateFlow(loadChargerState())

    /**
     * findScanBlocker treats START and SCANNING as not connected, and pairCharger waits for this
     * value to leave SCANNING.
     */
    private val scanningStateFlow = MutableStateFlow(ScanningState.START)
    /**
     * This repository's own step, separate from the published scanning state. Scans start only
     * from START, scan results are acted on only in SCAN, close disconnects only in GATT, and
     * CLOSED stops START events from restarting a scan.
     */
    private var chargerRepoState = ChargerRepoState.START

    /**
     * Takes the first user emitted. connectGatt later reads its device key and private key, so
     * this must have completed before a charger is found.
     */
    init {
        scope.launch {

            user = userRepository.userFlow().first()

            Timber.d("blecharger user device key loaded")

        }

    }
    enum class ChargerRepoState {
        START,
        SCAN,
        GATT,
        CLOSED
    }

    /**
     * Progress of one command as reported by BLEGattCallback.opStateFlow. Callers wait for the
     * first value other than OP_STARTED.
     */
    enum class OpState {
        OP_STARTED,
        OP_SUCCESS,
        OP_FAILURE
    }

    /**
     * The same instance is passed to startScan and stopScan, so stopping a scan refers to this
     * object.
     */
    private val scanCallback = object: ScanCallback() {


        override fun onScanResult(callbackType: Int, result: ScanResult) {
            handleScanResult(result)
        }
        // A null batch is ignored; otherwise each result goes through the same matching as a
        // single result.
        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            results?.forEach { handleScanResult(it) }
        }
        private fun handleScanResult(result: ScanResult) {
            val device = result.device
            val nullableDeviceName = device.name
            // A result without a device name cannot be matched against the charger id, so it is
            // dropped.
            if (nullableDeviceName == null) {
                return
            }
            val deviceName = nullableDeviceName!!

            Timber.d("blecharger scan onResult "+deviceName)

            // Matches when the charger id begins with the advertised name, ignoring case: an id
            // ABC123 matches a device named abc. The SCAN check drops results that arrive after a
            // match has moved the repository to GATT, or after close.
            if (chargerId.lowercase(Locale.ROOT).startsWith(deviceName.lowercase(Locale.ROOT)) && (chargerRepoState == ChargerRepoState.SCAN)) {
                // The scan stops before the services are checked, so a matched charger without
                // service UUIDs also ends the scan.
                bluetoothLeScanner.stopScan(this)
                var serviceUUIDs = result.scanRecord?.serviceUuids

                // Only a record listing at least one service UUID leads to GATT. Otherwise
                // chargerRepoState stays SCAN and the no-service state is emitted, which
                // pairCharger turns into its own exception.
                if ((serviceUUIDs != null) && (serviceUUIDs.isNotEmpty()) )
                {
                    Timber.i("blecharger scan onResult found"+deviceName)
                    handleChargerFound(result)
                }
                else
                {
                    Timber.i("blecharger no ohme service from charger")
                    scope.launch {
                        scanningStateFlow.emit(ScanningState.NO_OHME_SERVICE)
                    }
                }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            Timber.e("ScanCallback onScanFailed: code $errorCode")
            // ALREADY_STARTED: the earlier scan on this callback still runs and reports results.
            if (errorCode != SCAN_FAILED_ALREADY_STARTED && chargerRepoState == ChargerRepoState.SCAN) {
                // Other failures during a scan return both states to START. onScanningStateChanged
                // is not called on this path, so no new scan starts until a flow getter calls
                // connectIfNotConnected.
                chargerRepoState = ChargerRepoState.START
                scope.launch {
                    scanningStateFlow.emit(ScanningState.START)
                }
            }
        }
    }

    /**
     * Reads the keys persistChargerState writes, plus bt_energy_count. With nothing stored, every
     * flag is false, the id and firmware strings are empty, the energy count is 0 and the profile
     * version is 3.
     */
    private fun loadChargerState(): ChargerState2 {
        val approveEveryPlugin = preferencesRepository.getBoolean("bt_approve_every_plugin", false)
        val buttonsLocked  = preferencesRepository.getBoolean("bt_buttons_locked", false)
        val sleepWhenInactive = preferencesRepository.getBoolean("bt_sleep_when_inactive", false)
        val pendingApproval = preferencesRepository.getBoolean("bt_pending_approval", false)
        val chargerModelType = preferencesRepository.getString("bt_charger_type", "")!!.parseChargerModelType()
        val chargerId = preferencesRepository.getString("bt_charger_id", "")!!
        val firmwareVersion = preferencesRepository.getString("bt_charger_date_string", "")!!
        val energyCountWh = preferencesRepository.getLong("bt_energy_count", 0L)
        val bleProfileVersion = preferencesRepository.getInt(
            "bt_profile_version",
            3
        )
        return ChargerState2(
            approveEveryPlugin = approveEveryPlugin,
            sleepWhenInactive = sleepWhenInactive,
            buttonsLocked = buttonsLocked,
            pendingApproval = pendingApproval,
            chargerModelType = chargerModelType,
            chargerId = chargerId,
            firmwareVersion = firmwareVersion,
            energyCount = energyCountWh,
            profileVersion = bleProfileVersion
        )

    }

    /**
     * Handles scanning states coming from the GATT callback before they are republished. An answer
     * saves the charger id. START resets the step and scans again, unless close() has run.
     */
    private fun onScanningStateChanged(it: ScanningState) {

        when (it) {
            ScanningState.CHARGER_ANSWERED -> {
                preferencesRepository.putString("bt_charger_id", chargerId)
            }
            ScanningState.START -> {
                if (chargerRepoState != ChargerRepoState.CLOSED) {
                    chargerRepoState = ChargerRepoState.START
                    connectIfNotConnected()
                }
            }
            else -> {}
        }
    }

    /**
     * Returns null when there is no Bluetooth manager or adapter, or when the adapter is off.
     * Every caller treats null as no Bluetooth.
     */
    private fun findBluetoothLeScanner(): BluetoothLeScanner? {
        val bluetoothManager = context.getSystemService(BluetoothManager::class.java)
        val bluetoothAdapter = bluetoothManager?.adapter

        if (bluetoothAdapter == null) {
            return null
        } else {
            if (!bluetoothAdapter.isEnabled) {
                return null
            }
            else {
                return bluetoothAdapter.bluetoothLeScanner
            }
        }
    }

    // Commands need bluetooth and a charger that is past the scanning stage
    private fun findScanBlocker(): Exception? {
        val scanner = findBluetoothLeScanner()
        val scanningState = scanningStateFlow.value


        if (scanner == null) {
            return Exception("No bluetooth")
        } else {
            // Any state other than START and SCANNING lets a command through. For example,
            // CHARGER_NOT_ANSWERING does not block the next command.
            if ((scanningState == ScanningState.START) || (scanningState == ScanningState.SCANNING)) {
                return Exception("Not connected")
            }
        }
        return null
    }

    @SuppressLint("MissingPermission")
    private fun connectIfNotConnected() {
        Timber.i("blcharger blegattcallback connect if not already connected")
        // Only START launches a scan. In SCAN, GATT or CLOSED the call has no effect, so getter
        // reads during a scan or connection leave it alone.
        if (chargerRepoState == ChargerRepoState.START)
        {
            Timber.i("blcharger blegattcallback connecting")
            scope.launch {
                startScanning()
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun startScanning(chargerIdOverride: String? = null) {
        val btLeScanner = findBluetoothLeScanner()
        // Without Bluetooth both states go back to START, which findScanBlocker reports as not
        // connected.
        if (btLeScanner == null) {
            Timber.i("blecharger Can't use bluetooth")
            chargerRepoState = ChargerRepoState.START
            scanningStateFlow.value = ScanningState.START
        } else {
            bluetoothLeScanner = btLeScanner
            if (chargerIdOverride == null) {
                this.chargerId = preferencesRepository.getString("bt_charger_id", null) ?: return
            } else {
                this.chargerId = chargerIdOverride
            }

            // Both states are set before startScan, so results pass the SCAN check in the
            // callback. The null filter list means every nearby advertisement reaches
            // handleScanResult.
            chargerRepoState = ChargerRepoState.SCAN
            scanningStateFlow.value = ScanningState.SCANNING
            bluetoothLeScanner.startScan(null, ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback)
        }
    }

    @SuppressLint("MissingPermission")
    private fun handleChargerFound(result: ScanResult) {

        // The !! holds because handleScanResult calls this only after reading service UUIDs from a
        // non-null scan record.
        val scanRecord = result.scanRecord!!
        val rawData = parseScanRecord(scanRecord)
        val bataBytes = rawData.get(255.toByte())

        Timber.i("blecharger handle Charger Found in Scan")

        val ignoredCharger: InternalChargerState?
        if (bataBytes != null && bataBytes.size > 7) {
            val chargerTypeByte = bataBytes[7]
            val pluggedInByte = bataBytes[6]
            val limitedByte = bataBytes[5]
            ignoredCharger = parseSolveLia(chargerTypeByte,pluggedInByte,limitedByte)
        }
        else
        {
            ignoredCharger = null
        }
        // Set before the coroutine runs, so later scan results fail the SCAN check.
        chargerRepoState = ChargerRepoState.GATT
        scope.launch {
            if (ignoredCharger != null) {
                // Emitted before connectGatt runs in the same coroutine, so the advertised profile
                // version decides whether the callback uses profile V3.
                chargerStateFlow.emit(ignoredCharger.toChargerState(preferencesRepository, chargerId))
            }
            connectGatt(result)
        }
    }

    @SuppressLint("MissingPermission")
    private fun connectGatt(result: ScanResult) {
        val deviceKey = user.deviceKey
        val privateKey = user.privateKey

        // Taken from the current state: the advertised state if one was parsed, otherwise the
        // stored or last answered one.
        val bleProfiledV3 = chargerStateFlow.value.supportsProfileV3()
        bleGattCallback = BLEGattCallback(
            this.scope,
            deviceKey,
            privateKey,
            bleProfiledV3
        )

        Timber.i("blecharger connect gatt")
        val bluetoothDevice = result.device
        // Connects directly rather than waiting to auto-connect, and forces LE transport.
        bluetoothDevice.connectGatt(context, false, bleGattCallback, BluetoothDevice.TRANSPORT_LE)

        // onScanningStateChanged runs before each state is republished, so the charger id is
        // already saved when eventFlow collectors see CHARGER_ANSWERED.
        scope.launch {

            bleGattCallback.scanningState
                .collect {
                    onScanningStateChanged(it)
                    scanningStateFlow.emit(it)

                }
        }

        scope.launch {
            // Each answer is published first and then saved, so a later loadChargerState returns
            // the fields of the latest answer.
            bleGattCallback.answerFlow.collect {
                        chargerStateFlow.emit(it.toChargerState(preferencesRepository, chargerId))
                persistChargerState(it)
            }

        }

    }

    /**
     * Writes the answer's settings together with the current chargerId; the energy count is not
     * written here.
     */
    private fun persistChargerState(it: InternalChargerState) {
        preferencesRepository.putString("bt_charger_date_string", it.firmwareVersion)
        preferencesRepository.putBoolean("bt_approve_every_plugin", it.approveEveryPlugin)
        preferencesRepository.putBoolean("bt_sleep_when_inactive", it.sleepWhenInactive)
        preferencesRepository.putBoolean("bt_buttons_locked", it.buttonsLocked)
        preferencesRepository.putBoolean("bt_pending_approval", it.pendingApproval)
        preferencesRepository.putString("bt_charger_type", it.chargerModelType.name)
        preferencesRepository.putString("bt_charger_id", chargerId)
        preferencesRepository.putInt("bt_profile_version", it.bleProfileVersion)
    }

    /**
     * Used when a command times out. It publishes CHARGER_NOT_ANSWERING and returns a generic
     * failure.
     */
    private suspend fun markChargerNotAnswering(): ViewState {
        scanningStateFlow.emit(ScanningState.CHARGER_NOT_ANSWERING)
        return ExceptionState(Exception("Command Failed"))
    }

    /**
     * call takes value for setters, so value must then be non-null; callUnit is for commands
     * without an argument. The result is Success on OP_SUCCESS and a failure on OP_FAILURE. With
     * no outcome after commandTimeoutValue milliseconds, the charger is marked not answering.
     */
    private suspend fun sendCallbackCommand(
        call: ((BLEGattCallback, Boolean) -> Unit)?,
        callUnit: ((BLEGattCallback) -> Unit)?,
        value: Boolean?,
        commandTimeoutValue: Long
    ): ViewState {
        try {
            findScanBlocker()?.let {
                return ExceptionState(it)
            }

            if (call != null) {
                call(bleGattCallback, value!!)
            } else if (callUnit != null) {
                callUnit(bleGattCallback)
            }



            // withTimeoutOrNull yields null on timeout, and the elvis operator maps that null to
            // markChargerNotAnswering.
            return withTimeoutOrNull(commandTimeoutValue) {
                val state = bleGattCallback.opStateFlow.first {
                    it != OpState.OP_STARTED
                }

                if (state == OpState.OP_SUCCESS) {
                    Success
                } else {
                    Timber.e("blecharger commmand Failed")
                    ExceptionState(Exception("Command Failed"))
                }
            }?: markChargerNotAnswering()
        } catch (e: Exception) {
            // Exceptions thrown while sending or waiting are logged and returned as ExceptionState
            // rather than thrown.
            Timber.e(e)
            return ExceptionState(e)
        }
    }

    /**
     * Reading either flow property may start a scan, so merely obtaining the flow triggers a
     * connection attempt.
     */
    override val stateFlow: Flow<ChargerState2>
        get() {
            connectIfNotConnected()
            return chargerStateFlow
        }

    override val eventFlow: Flow<ScanningState>
        get() {
            connectIfNotConnected()
            return scanningStateFlow
        }

    override suspend fun setSleepWhenInactive(value: Boolean): ViewState {
        return sendCallbackCommand(BLEGattCallback::setSleepWhenInactive, null, value, 10000)
    }

    /**
     * Returns Success at once when the requested charger has already answered. Otherwise
     * startScanning runs on the caller's coroutine rather than in a new launch.
     */
    override suspend fun pairCharger(chargerIds:String): ViewState {
        if ((scanningStateFlow.value == ScanningState.CHARGER_ANSWERED) && (chargerIds == chargerStateFlow.value.chargerId))
        {
            return Success
        }
        else
        {

            // If Bluetooth is off, this sets the state to START. The wait below then returns at
            // once and reports Charger Not Found.
            startScanning(chargerIds)
        }

        // Waits up to 30 s for the state to leave SCANNING. CHARGER_ANSWERED gives Success, the
        // no-service state gives its own exception, and any other state or a timeout gives Charger
        // Not Found.
        return withTimeoutOrNull(30000L) {
            val scanState = scanningStateFlow.first {
                it != ScanningState.SCANNING
            }
            if (scanState == ScanningState.CHARGER_ANSWERED) {
                return@withTimeoutOrNull Success
            } else {
                val error: Exception?
                if (scanState == ScanningState.NO_OHME_SERVICE) {
                    error = NoOhmeServiceException()
                } else
                {
                    error = Exception("Charger Not Found")
                }
                return@withTimeoutOrNull ExceptionState(error)
            }
        } ?: ExceptionState(Exception("Charger Not Found"))
    }
    override suspend fun rebootCharger(): ViewState {
        // Rebooting waits 30 s, while the setting commands wait 10 s.
        return sendCallbackCommand(null, BLEGattCallback::rebootCharger, null, 30000)
    }

    override suspend fun setButtonsLocked(value: Boolean): ViewState {
        return sendCallbackCommand(BLEGattCallback::setButtonsLocked, null, value, 10000)
    }

    /**
     * Besides the usual scan check, this needs an existing GATT callback and a state that supports
     * profile V2. It then starts the update and waits up to 180 s for the op state to settle.
     */
    override suspend fun sendCommand(firmwareFile: ByteArray, firmwareInfo: FirmwareInfo): ViewState {
        findScanBlocker()?.let {
            return ExceptionState(it)
        }
        if (!::bleGattCallback.isInitialized) {
            return ExceptionState(Exception("Not connected"))
        }
        Timber.i("blecharger updateFirmware negotiated mtu size " + bleGattCallback.mtuSize)
        Timber.i("blecharger updateFirmware file size " + firmwareFile.size)

        if (!chargerStateFlow.value.supportsProfileV2())
        {
            return ExceptionState(UnsupportedOperationException("Firmware update not supported"))
        }
        try {
            // Called inside the try, so an exception from starting the update becomes
            // ExceptionState.
            bleGattCallback.startFirmwareUpdate(firmwareInfo, firmwareFile)
            return withTimeoutOrNull(180000L) {
                val state = bleGattCallback.opStateFlow.first {
                    it != OpState.OP_STARTED
                }

                if (state == OpState.OP_SUCCESS) {
                    Success
                } else {
                    Timber.e("blecharger commmand Failed")
                    ExceptionState(Exception("Command Failed"))
                }
            }?: markChargerNotAnswering()

        } catch (e: Exception) {
            Timber.e(e)
            return ExceptionState(e)
        }
    }

    override suspend fun setOpModeToWifi(): ViewState {
        Timber.i("blecharger setopmodetowifi")

        return sendCallbackCommand(null, BLEGattCallback::setOpModeToWifi, null, 10000)
    }

    override suspend fun setApproveEveryPlugin(value: Boolean): ViewState {
        return sendCallbackCommand(BLEGattCallback::setApproveEveryPlugin, null, value, 10000)
    }

    override suspend fun approveAPlugin(): ViewState {
        return sendCallbackCommand(null, BLEGattCallback::approveAPlugin, null, 10000)
    }

    @SuppressLint("MissingPermission")
    override fun close() {
        // Only the active step is undone: GATT disconnects through the callback and SCAN stops the
        // scan with the same callback object. In START nothing is running.
        if (chargerRepoState == ChargerRepoState.GATT) {
            Timber.i("blcharger blegattcallback disconnect")
            bleGattCallback.disconnectGatt()
        }
        if (chargerRepoState == ChargerRepoState.SCAN) {
            bluetoothLeScanner.stopScan(scanCallback)

        }
        // CLOSED keeps onScanningStateChanged from restarting a scan, and connectIfNotConnected
        // does nothing afterwards because it needs START.
        chargerRepoState = ChargerRepoState.CLOSED

    }
}
