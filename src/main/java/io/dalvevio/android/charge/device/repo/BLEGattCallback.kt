/*
 * Runs a charger's command protocol over one GATT characteristic as a state machine, with the
 * Android Bluetooth callbacks moving it from one step to the next. After connecting, it requests
 * an MTU on the main looper, discovers services, enables notifications and sends GetInfo. A
 * GetInfo answer while linkPending is true chains Link, then SetTime, then GetInfo again before
 * the charger status is published. Public operations set opStateFlow to OP_STARTED and write one
 * command. Each notification is routed by its first byte, and its result code at byte 19 decides
 * the next write or the flow value to publish. gattState, linkPending, the signing message count
 * and the chunk counters are shared by these callbacks and by coroutines launched on scope.
 */
package io.dalvevio.android.charge.device.repo

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.os.Handler
import android.os.Looper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

import app.firmware.model.FirmwareInfo
import logging.Logger2

import io.dalvevio.android.charge.device.domain.CommandType
import io.dalvevio.android.charge.device.domain.DigitalSigning
import io.dalvevio.android.charge.device.domain.BleCommands.createAuthoriseCommand
import io.dalvevio.android.charge.device.domain.BleCommands.createDfuChunkCommand
import io.dalvevio.android.charge.device.domain.BleCommands.createDfuPrepareCommand
import io.dalvevio.android.charge.device.domain.BleCommands.createGetInfoCommand
import io.dalvevio.android.charge.device.domain.BleCommands.createLinkCommand
import io.dalvevio.android.charge.device.domain.BleCommands.createOpModeCommand
import io.dalvevio.android.charge.device.domain.BleCommands.createRebootCommand
import io.dalvevio.android.charge.device.domain.BleCommands.createSetConfigCommand
import io.dalvevio.android.charge.device.domain.BleCommands.createSetTimeCommand
import io.dalvevio.android.charge.device.domain.BleCommands.findCommandType
import io.dalvevio.android.charge.device.domain.BleCommands.getEcKeyFactory
import io.dalvevio.android.charge.device.domain.enableNotifications
import io.dalvevio.android.charge.device.domain.isCccDescriptor
import io.dalvevio.android.charge.device.domain.BleCommands.parseMessageCount
import io.dalvevio.android.charge.device.domain.BleCommands.parseStatusResponse
import io.dalvevio.android.charge.device.domain.writeCharacteristicPreferNoResponse
import io.dalvevio.android.charge.device.domain.writeCharacteristicPreferResponse

import java.security.interfaces.ECPrivateKey
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64

import kotlin.math.min

/**
 * GATT callback driving the charger's BLE protocol state machine.
 */
class BLEGattCallback(
    private val scope: CoroutineScope,
    private val deviceKey: String,
    signer: String,
    signingEnabled: Boolean
) : BluetoothGattCallback() {

    /**
     * Static accessors that let code holding a callback reach its private scope, readiness check,
     * GATT handle and the GetInfo and SetTime senders.
     */
    companion object {
        fun getScope(callback: BLEGattCallback) = callback.scope
        fun isReadyFor(callback: BLEGattCallback) = callback.isReadyForNextCommand()
        fun getGatt(callback: BLEGattCallback) = callback.bluetoothGatt
        fun sendGetInfoFor(callback: BLEGattCallback, gatt: BluetoothGatt) = callback.sendGetInfo(gatt)
        fun sendSetTimeFor(callback: BLEGattCallback, gatt: BluetoothGatt) = callback.sendSetTime(gatt)
    }

    /**
     * Starts as SCANNING, becomes CHARGER_ANSWERED after a published GetInfo answer, and goes back
     * to START in resetConnection.
     */
    val scanningState = MutableStateFlow(BLEChargerRepository.ScanningState.SCANNING)
    /**
     * Has no replay or buffer, so each emit suspends until current collectors take the status, and
     * a status emitted with no collector is lost.
     */
    val answerFlow = MutableSharedFlow<AppBLEChargerRepository.InternalChargerState>()
    /**
     * Tracks the user-started operation, while secondOpStateFlow tracks the background GetInfo
     * refreshes sent by startGetInfo.
     */
    val opStateFlow = MutableStateFlow(AppBLEChargerRepository.OpState.OP_SUCCESS)
    val secondOpStateFlow = MutableStateFlow(AppBLEChargerRepository.OpState.OP_SUCCESS)

    /**
     * Decodes a Base64 PKCS#8 EC private key with a message count of 0, so bad input throws while
     * the callback is constructed. The count goes up after each successful response and is
     * replaced from GetInfo answers from profile version 3 or later.
     */
    private val signingKey: DigitalSigning? = if (signingEnabled) {
        val encodedPrivateKey: ByteArray = Base64.getDecoder().decode(signer)
        val keySpec = PKCS8EncodedKeySpec(encodedPrivateKey)
        DigitalSigning(getEcKeyFactory().generatePrivate(keySpec) as ECPrivateKey, 0L)
    } else null

    /**
     * Stays true until a SetTime response arrives, and while true, onCommandResponse sends Link
     * instead of publishing the status. resetConnection sets it back to true.
     */
    private var linkPending: Boolean = true
    /**
     * Holds 0 until onMtuChanged stores the negotiated MTU, and startFirmwareUpdate derives the
     * chunk size from it.
     */
    var mtuSize: Int = 0
    private var chunkCount: Int = 0
    private var chunkSize: Int = 0
    /**
     * Counts down from chunkCount and picks the next chunk. The value is also the chunk number
     * sent to the charger.
     */
    private var currentChunk: Int = 0
    private lateinit var firmwareUpdateBytes: ByteArray
    /**
     * Assigned only in onServicesDiscovered, so any send before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ohmeProtocolCharacteristic: BluetoothGattCharacteristic
    /**
     * Set when the connection comes up. Send methods that use ?. write nothing while it is null
     * but still change gattState.
     */
    private var bluetoothGatt: BluetoothGatt? = null
    /**
     * Records the last command written, so handleNotifiedGetInfo and onCharacteristicWrite can
     * tell which reply or acknowledgement they are seeing.
     */
    private var gattState = GattState.Begin

    enum class GattState {
        Begin, Discover, EnableNotifications, Link, DeLink, SetTime, SetConfig,
        Authorise, GetInfo, SetOpMode, DfuPrepare, DfuSendChunk, Reboot, Connected;
    }

    /**
     * Both overloads hand off to onNotificationReceived, which reads the bytes from
     * characteristic.value.
     */
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        onNotificationReceived(gatt, characteristic)
    }

    /**
     * Read results are ignored, and every response is handled through notifications.
     */
    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
    }

    @TargetApi(33)
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        onNotificationReceived(gatt, characteristic)
    }

    @TargetApi(33)
    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
    }

    /**
     * A successful Authorise is followed by GetInfo, so the published status reflects the change.
     */
    private fun handleNotifiedAuthorise(characteristic: BluetoothGattCharacteristic, gatt: BluetoothGatt) {
        handleNotifiedCommand(characteristic, gatt, ::sendGetInfo)
    }

    /**
     * On result 0, the message count is incremented and the first chunk is sent inside a
     * coroutine. Any other code reports OP_FAILURE.
     */
    private fun handleNotifiedDfuPrepare(characteristic: BluetoothGattCharacteristic, gatt: BluetoothGatt) {
        val resultCode = characteristic.value.getOrNull(19)
        Logger2.info("blecharger handleNotifiedDFUPrepare: $resultCode")
        if (resultCode != null && resultCode == 0.toByte()) {
            scope.launch {
                signingKey?.let { it.messageCount++ }
                startDfuSendChunk(gatt)
            }
        } else {
            reportCommandError(resultCode!!.toInt())
        }
    }

    /**
     * The charger's chunk response ends the transfer. Resetting currentChunk to 0 makes the next
     * write-callback decrement give a value that is not above 0, so no further chunk is sent.
     */
    private fun handleNotifiedDfuSendChunk(characteristic: BluetoothGattCharacteristic) {
        val resultCode = characteristic.value.getOrNull(19)
        Logger2.info("blecharger handleNotifiedDFUSendChunk: $resultCode")
        currentChunk = 0
        if (resultCode != null && (resultCode == 0.toByte())) {
            scope.launch { opStateFlow.emit(AppBLEChargerRepository.OpState.OP_SUCCESS) }
        } else {
            reportCommandError(resultCode!!.toInt())
        }
    }

    private fun handleNotifiedUnlink(characteristic: BluetoothGattCharacteristic, gatt: BluetoothGatt) {
        handleNotifiedCommand(characteristic, gatt, ::sendGetInfo)
    }

    /**
     * A GetInfo reply is handled only while gattState is GetInfo, and a reply arriving after
     * another command was written is dropped. Parsing and publishing run in a coroutine because
     * those steps suspend.
     */
    private fun handleNotifiedGetInfo(characteristic: BluetoothGattCharacteristic) {
        Logger2.info("blecharger handleNotifiedGetInfo 1")
        if (gattState != GattState.GetInfo) return
        val resultCode = characteristic.value.getOrNull(19)
        if (resultCode != null && resultCode == 0.toByte()) {
            scope.launch { onCommandResponse(characteristic) }
        } else {
            scope.launch { onCommandResultError(resultCode) }
        }
    }

    /**
     * A successful Link moves the handshake on to SetTime.
     */
    private fun handleNotifiedLink(characteristic: BluetoothGattCharacteristic, gatt: BluetoothGatt) {
        handleNotifiedCommand(characteristic, gatt, ::sendSetTime)
    }

    /**
     * Shared success path for chained commands. On result 0 the signing count goes up by one
     * before the next command is built, so that command is signed with the new count. Example: a
     * Link reply with byte 19 equal to 0 raises the count from 4 to 5 and then calls sendSetTime
     * synchronously.
     */
    private fun handleNotifiedCommand(
        characteristic: BluetoothGattCharacteristic,
        gatt: BluetoothGatt,
        function: (gatt: BluetoothGatt) -> Unit
    ) {
        // Byte 19 of a response holds the command result; 0 means success
        val resultCode = characteristic.value.getOrNull(19)
        if (resultCode != null && resultCode == 0.toByte()) {
            signingKey?.let { it.messageCount += 1 }
            function(gatt)
        } else {
            reportCommandError(resultCode!!.toInt())
        }
    }

    /**
     * After a successful reboot it waits 15 s in a coroutine, reports success, then closes the
     * GATT and returns scanning to START.
     */
    private fun handleNotifiedReboot(characteristic: BluetoothGattCharacteristic) {
        val resultCode = characteristic.value.getOrNull(19)
        Logger2.info("ble handleNotifiedReboot: $resultCode")
        if (resultCode != null && resultCode == 0.toByte()) {
            scope.launch {
                delay(15000)
                opStateFlow.emit(AppBLEChargerRepository.OpState.OP_SUCCESS)
                resetConnection()
            }
        } else {
            reportCommandError(resultCode!!.toInt())
        }
    }

    /**
     * A successful config write is followed by GetInfo so the status flows see the new settings.
     */
    private fun handleNotifiedSetConfig(characteristic: BluetoothGattCharacteristic, gatt: BluetoothGatt) {
        handleNotifiedCommand(characteristic, gatt, ::sendGetInfo)
    }

    private fun handleNotifiedSetTime(characteristic: BluetoothGattCharacteristic, gatt: BluetoothGatt) {
        // Cleared before the result is checked, so the next GetInfo answer is published rather
        // than starting another Link, even if SetTime reported an error.
        linkPending = false
        handleNotifiedCommand(characteristic, gatt, ::sendGetInfo)
    }

    private fun isOpStarted() = opStateFlow.value == AppBLEChargerRepository.OpState.OP_STARTED

    /**
     * The negotiated value arrives in onMtuChanged, which then starts service discovery.
     */
    @SuppressLint("MissingPermission")
    private fun requestLargeMtu(gatt: BluetoothGatt) {
        gatt.requestMtu(512)
    }

    /**
     * Notifications from other characteristics are ignored. Command types not listed here fall
     * through to an empty branch.
     */
    private fun onNotificationReceived(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        if (characteristic.uuid.toString() == "00003113-0000-1000-8000-00805f9b34fb") {
            Logger2.debug("blecharger onNotificationReceived commandType = ${characteristic.value[0].toInt()}")
            when (findCommandType(characteristic.value[0])) {
                CommandType.LINK -> handleNotifiedLink(characteristic, gatt)
                CommandType.UNLINK -> handleNotifiedUnlink(characteristic, gatt)
                CommandType.GET_INFO -> handleNotifiedGetInfo(characteristic)
                CommandType.SET_TIME -> handleNotifiedSetTime(characteristic, gatt)
                CommandType.SET_CONFIG -> handleNotifiedSetConfig(characteristic, gatt)
                CommandType.AUTHORISE -> handleNotifiedAuthorise(characteristic, gatt)
                CommandType.DFU_PREPARE -> handleNotifiedDfuPrepare(characteristic, gatt)
                CommandType.DFU_SEND_CHUNK -> handleNotifiedDfuSendChunk(characteristic)
                CommandType.REBOOT -> handleNotifiedReboot(characteristic)
                else -> {}
            }
        }
    }

    /**
     * Marks the background refresh as running before writing. bluetoothGatt!! throws if no
     * connection was ever made.
     */
    @SuppressLint("MissingPermission")
    private suspend fun startGetInfo() {
        secondOpStateFlow.emit(AppBLEChargerRepository.OpState.OP_STARTED)
        sendGetInfo(bluetoothGatt!!)
    }

    /**
     * Runs after a user operation succeeds. Each pass waits 2 s and stops if another operation is
     * running or the charger state is not CHARGER_ANSWERED or CHARGER_NOT_ANSWERING. It then sends
     * GetInfo and polls every 100 ms for up to 10 s. Any value other than OP_STARTED ends the
     * loop, whether the reply set OP_SUCCESS or an error set OP_FAILURE. A timeout marks
     * OP_FAILURE and tries again.
     */
    @SuppressLint("MissingPermission")
    private suspend fun runRetryLoop() {
        var retryLoop = true

        while (retryLoop) {
            delay(2000)
            if (!isReadyForNextCommand()) {
                break
            }
            startGetInfo()
            withTimeoutOrNull(10000) {
                while (secondOpStateFlow.value == AppBLEChargerRepository.OpState.OP_STARTED) {
                    delay(100L)
                }
                retryLoop = false
            } ?: run {
                scope.launch {
                    secondOpStateFlow.emit(AppBLEChargerRepository.OpState.OP_FAILURE)
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun sendAuthorise() {
        bluetoothGatt?.writeCharacteristicPreferResponse(
            ohmeProtocolCharacteristic,
            createAuthoriseCommand(deviceKey, signingKey)
        )
        gattState = GattState.Authorise

    }

    @SuppressLint("MissingPermission")
    private fun sendDfuChunk(gatt: BluetoothGatt) {
        val chunkStartingByte = (chunkCount - currentChunk) * chunkSize
        val chunkEndingByte = chunkStartingByte + chunkSize
        val endByte = min(chunkEndingByte, firmwareUpdateBytes.size)
        Logger2.info("blecharger updateCurrentChunkNumber $currentChunk")
        Logger2.info("blecharger sendDFUChunkCommand start = $chunkStartingByte end = $endByte")
        Logger2.info("blecharger sendDFUChunkCommand length = ${endByte - chunkStartingByte}")
        gatt.writeCharacteristicPreferNoResponse(
            ohmeProtocolCharacteristic,
            createDfuChunkCommand(
                deviceKey, currentChunk,
                firmwareUpdateBytes.copyOfRange(chunkStartingByte, endByte)
            )
        )
    }

    @SuppressLint("MissingPermission")
    private fun sendDfuPrepare(chunkCount: Int, chunkSize: Int, bytes: ByteArray, firmwareInfo: FirmwareInfo) {
        firmwareUpdateBytes = bytes
        this.chunkCount = chunkCount
        Logger2.info("blecharger updateNoOfChunks= ${chunkCount}")
        currentChunk = this.chunkCount
        this.chunkSize = chunkSize
        Logger2.info("blecharger updateChunkSize${chunkSize}")
        bluetoothGatt?.writeCharacteristicPreferResponse(
            ohmeProtocolCharacteristic,
            createDfuPrepareCommand(
                deviceKey = deviceKey,
                digitalSigning = signingKey,
                timestamp = firmwareInfo.version.toLong(),
                size = bytes.size,
                chunkSize = chunkSize,
                readableMD5Hash = firmwareInfo.md5,
                firmwareSignature = firmwareInfo.signature
            )
        )
        gattState = GattState.DfuPrepare
    }

    @SuppressLint("MissingPermission")
    private fun sendGetInfo(gatt: BluetoothGatt) {
        gatt.writeCharacteristicPreferResponse(ohmeProtocolCharacteristic, createGetInfoCommand(deviceKey, signingKey))
        gattState = GattState.GetInfo
    }

    @SuppressLint("MissingPermission")
    private fun sendLink(gatt: BluetoothGatt) {
        gatt.writeCharacteristicPreferResponse(ohmeProtocolCharacteristic, createLinkCommand(deviceKey, signingKey))
        gattState = GattState.Link
    }

    @SuppressLint("MissingPermission")
    private fun sendReboot() {
        bluetoothGatt?.writeCharacteristicPreferResponse(
            ohmeProtocolCharacteristic,
            createRebootCommand(deviceKey, signingKey)
        )
        gattState = GattState.Reboot
    }

    @SuppressLint("MissingPermission")
    private fun sendSetConfig(action: Byte, BoolValue: Boolean) {
        val command = createSetConfigCommand(
            ohmeUserId = deviceKey,
            digitalSigning = signingKey,
            byte1 = action,
            byte2 = if (BoolValue) (1).toByte() else 0.toByte()
        )
        bluetoothGatt?.writeCharacteristicPreferResponse(ohmeProtocolCharacteristic, command)
        gattState = GattState.SetConfig
    }

    @SuppressLint("MissingPermission")
    private fun sendSetOpMode() {
        bluetoothGatt?.writeCharacteristicPreferResponse(
            ohmeProtocolCharacteristic,
            createOpModeCommand(deviceKey, signingKey)
        )
        gattState = GattState.SetOpMode
    }

    @SuppressLint("MissingPermission")
    private fun sendSetTime(gatt: BluetoothGatt) {
        gatt.writeCharacteristicPreferResponse(ohmeProtocolCharacteristic, createSetTimeCommand(deviceKey, signingKey))
        gattState = GattState.SetTime
    }

    /**
     * True only when no user operation is running and the charger state is either answered or not
     * answering.
     */
    private fun isReadyForNextCommand(): Boolean {
        return !isOpStarted() && (scanningState.value == BLEChargerRepository.ScanningState.CHARGER_ANSWERED
                || scanningState.value == BLEChargerRepository.ScanningState.CHARGER_NOT_ANSWERING)
    }

    /**
     * Always fails the user operation flow, whichever command produced the error.
     */
    private fun reportCommandError(resultCode: Int?) {
        Logger2.error("blecharger error in response to command $resultCode")
        scope.launch { opStateFlow.emit(AppBLEChargerRepository.OpState.OP_FAILURE) }
    }

    /**
     * The user operation takes priority over the background refresh, and if neither is running the
     * error is only logged.
     */
    private suspend fun onCommandResultError(resultCode: Byte?) {
        Logger2.error("blecharger error sending command result = $resultCode")
        if (opStateFlow.value == AppBLEChargerRepository.OpState.OP_STARTED) {
            opStateFlow.emit(AppBLEChargerRepository.OpState.OP_FAILURE)
        } else if (secondOpStateFlow.value == AppBLEChargerRepository.OpState.OP_STARTED) {
            secondOpStateFlow.emit(AppBLEChargerRepository.OpState.OP_FAILURE)
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun onCommandResponse(characteristic: BluetoothGattCharacteristic) {
        val chargerStatus = parseStatusResponse(characteristic.value)
        if (chargerStatus.bleProfileVersion >= 3) {
            signingKey?.messageCount = parseMessageCount(characteristic.value)
        }
        if (linkPending) {
            sendLink(bluetoothGatt!!)
            return
        }
        answerFlow.emit(chargerStatus)
        gattState = GattState.Connected
        scanningState.emit(BLEChargerRepository.ScanningState.CHARGER_ANSWERED)
        if (opStateFlow.value != AppBLEChargerRepository.OpState.OP_STARTED) {
            secondOpStateFlow.emit(AppBLEChargerRepository.OpState.OP_SUCCESS)
            return
        }
        opStateFlow.emit(AppBLEChargerRepository.OpState.OP_SUCCESS)
        // Suspends this coroutine until the retry loop ends, which can take several rounds of 2 s
        // plus up to 10 s each.
        runRetryLoop()
    }

    @SuppressLint("MissingPermission")
    private fun startDfuSendChunk(gatt: BluetoothGatt) {
        // The state is set before the first chunk is written, so its write acknowledgement sends
        // the next chunk.
        gattState = GattState.DfuSendChunk
        sendDfuChunk(gatt)
    }

    fun rebootCharger() {
        // Set synchronously through value rather than emit, so isOpStarted is already true when
        // the write callbacks arrive.
        opStateFlow.value = AppBLEChargerRepository.OpState.OP_STARTED
        sendReboot()
    }

    fun setApproveEveryPlugin(value: Boolean) {
        opStateFlow.value = AppBLEChargerRepository.OpState.OP_STARTED
        sendSetConfig(1.toByte(), value)
    }

    fun setButtonsLocked(value: Boolean) {
        opStateFlow.value = AppBLEChargerRepository.OpState.OP_STARTED
        sendSetConfig(0.toByte(), value)
    }

    fun setOpModeToWifi() {
        opStateFlow.value = AppBLEChargerRepository.OpState.OP_STARTED
        sendSetOpMode()
    }

    fun setSleepWhenInactive(value: Boolean) {
        opStateFlow.value = AppBLEChargerRepository.OpState.OP_STARTED
        sendSetConfig(2.toByte(), value)
    }

    fun approveAPlugin() {
        opStateFlow.value = AppBLEChargerRepository.OpState.OP_STARTED
        sendAuthorise()
    }

    /**
     * The chunk size is mtuSize minus 39, and the count is a ceiling division. Example: an MTU of
     * 247 gives chunks of 208 bytes, and 1000 bytes give 1000/208 = 4 remainder 168, so 5 chunks.
     */
    fun startFirmwareUpdate(firmwareInfo: FirmwareInfo, bytes: ByteArray) {
        val chunkSizeHeuristic = 39
        val chunkCount =
            if (bytes.size % (mtuSize - chunkSizeHeuristic) == 0) bytes.size / (mtuSize - chunkSizeHeuristic) else (bytes.size / (mtuSize - chunkSizeHeuristic)) + 1
        val chunkSize = mtuSize - chunkSizeHeuristic
        firmwareUpdateBytes = bytes
        opStateFlow.value = AppBLEChargerRepository.OpState.OP_STARTED
        sendDfuPrepare(chunkCount, chunkSize, bytes, firmwareInfo)
    }

    fun getMTU() = mtuSize
    @SuppressLint("MissingPermission")
    fun disconnectGatt() { bluetoothGatt?.disconnect() }

    @SuppressLint("MissingPermission")
    fun resetConnection() {
        Logger2.error("blecharger goBackToSquareOne")
        bluetoothGatt?.close()
        gattState = GattState.Begin
        linkPending = true
        scope.launch {
            scanningState.emit(BLEChargerRepository.ScanningState.START)
            secondOpStateFlow.emit(AppBLEChargerRepository.OpState.OP_SUCCESS)
            opStateFlow.emit(AppBLEChargerRepository.OpState.OP_SUCCESS)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Logger2.info("blechargerBluetoothGattCallback Wrote to characteristic " + characteristic.uuid + " gattState = " + gattState.name)
            if (gattState == GattState.SetOpMode && opStateFlow.value == AppBLEChargerRepository.OpState.OP_STARTED) {
                scope.launch { opStateFlow.emit(AppBLEChargerRepository.OpState.OP_SUCCESS) }
                gattState = GattState.Begin
            }
            if (gattState == GattState.DfuSendChunk && opStateFlow.value != AppBLEChargerRepository.OpState.OP_FAILURE) {
                scope.launch {
                    delay(25)
                    currentChunk -= 1
                    if (currentChunk > 0) {
                        sendDfuChunk(gatt)
                    }
                }
            }
        } else {
            // Status 133 closes the GATT and returns to scanning. Other write failures fail a
            // running user operation.
            if (status == 133) {
                resetConnection()
            } else if (isOpStarted()) {
                scope.launch { opStateFlow.emit(AppBLEChargerRepository.OpState.OP_FAILURE) }
            }
            Logger2.error("blecharger OnCharacteristic write write failed for $characteristic.uuid, error: $status")
        }
    }

    @SuppressLint("MissingPermission")
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        Logger2.info("blecharger onConnectionState $newState $status")
        if (status == BluetoothGatt.GATT_SUCCESS) {
            when (newState) {
                BluetoothGatt.STATE_CONNECTED -> {
                    Logger2.info("blecharger onConnectionState bluetooth connected")
                    gattState = GattState.Discover
                    bluetoothGatt = gatt
                    Handler(Looper.getMainLooper()).post { requestLargeMtu(gatt) }
                }

                BluetoothGatt.STATE_DISCONNECTED -> {
                    Logger2.info("blecharger onConnectionState changed bluetooth disconnected")
                    resetConnection()
                }
            }
        } else {
            Logger2.error("ble onConnectionState changed failure")
            if (status == 133) {
                resetConnection()
            } else
                bluetoothGatt?.disconnect()
        }
    }

    @SuppressLint("MissingPermission")
    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        if (descriptor.isCccDescriptor()) {
            Logger2.debug("Notifications or indications ENABLED on ${descriptor.characteristic.uuid}")
            sendGetInfo(gatt)
            scope.launch { opStateFlow.emit(AppBLEChargerRepository.OpState.OP_STARTED) }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        super.onMtuChanged(gatt, mtu, status)
        this.mtuSize = mtu
        gatt?.discoverServices()
    }

    override fun onPhyRead(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {}

    override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {}

    @SuppressLint("MissingPermission")
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        Logger2.info("blecharger onServicesDiscovered")
        val characteristics = gatt.services.flatMap { it.characteristics }
        characteristics.find {
            it.uuid.toString() == "00003113-0000-1000-8000-00805f9b34fb"
        }?.also {
            ohmeProtocolCharacteristic = it
        }?.apply { Logger2.info("blecharger onServicesDiscovered") }?.run {
            gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
            gatt.enableNotifications(ohmeProtocolCharacteristic)
            gattState = GattState.EnableNotifications
        } ?: Logger2.error("blecharger onServicesDiscovered - Zentari protocol not found").run {
            bluetoothGatt?.disconnect()
        }
    }
}
