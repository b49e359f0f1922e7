/*
 * Drives charger pairing and Wi-Fi setup over Bluetooth through SelsariaHelper, and turns its
 * callbacks into events on the inherited eventFlow. connectToChargerIfNecessary starts a scan with
 * a callback object. In that callback, device discovery, Wi-Fi list arrival and the Wi-Fi connect
 * result each cancel their matching timer, and each emits only if that timer has not already
 * fired. The timer onFinish handlers and the callbacks share the three timed-out flags, and each
 * flag is reset just before its timer starts. The Wi-Fi list is written under the repo's own lock
 * and handed out as a fresh list.
 */
package app.fenrania

import android.os.CountDownTimer
import app.selsaria.BleStateCallback
import app.selsaria.SelsariaHelper
import logging.Logger
import io.dalvevio.android.selsaria.BleDeviceState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Each step of the Selsaria flow is guarded by a timer; once a timer has expired, late callbacks for that step are ignored.
class SelsariaWifiRepo(private val selsariaHelper: SelsariaHelper, val scope: CoroutineScope) : SelsariaRepository() {

    /**
     * Set when chargerTimer finishes and cleared before the timer restarts, so a late
     * CharacteristicsDiscovered emits nothing.
     */
    var chargerConnectTimedOut = false;
    var wifiListTimedOut = false
    var connectTimedOut = false
    /**
     * Replaced whole and never changed in place; getWifiList returns a copy taken under the lock.
     */
    private var wifiList: List<BleScanResult> = emptyList()

    /**
     * Fires once after 15 s with no onWifiConnectResult; onTick is empty because only expiry
     * matters.
     */
    private val connectTimer = object : CountDownTimer(15000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            Logger.debug("Selsaria wifi timer emit connect failure")
            connectTimedOut = true
            scope.launch { eventFlow.emit(WifiConnectFailedEvent) }
        }
    }

    /**
     * Gives the scan 30 s to reach CharacteristicsDiscovered; on expiry it emits the disconnect
     * event, then tears down the link.
     */
    private val chargerTimer = object : CountDownTimer(30000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            chargerConnectTimedOut = true
            scope.launch {
                Logger.info("Selsaria Bt timer emit disconnected")
                eventFlow.emit(SelsariaDisconnectedEvent)
                closeConnection()
            }
        }
    }
    /**
     * On expiry the stored list is cleared, so getWifiList returns empty rather than an older
     * list.
     */
    private val wifiListTimer = object : CountDownTimer(15000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            wifiListTimedOut = true
            scope.launch {
                Logger.info("Selsaria repo wifi list timer expired emit empty list")
                setWifiList(emptyList())
                eventFlow.emit(SelsariaFailedEvent)
            }
        }
    }

    fun setWifiList(wifiList: List<BleScanResult>) {
        this.wifiList = wifiList
    }

    override fun closeConnection() {
        Logger.info("Selsaria - repo closeConnection")
        selsariaHelper.disconnect()
    }

    /**
     * The flag is reset before the timer starts and before the request goes out, so a quick result
     * is not taken for a late one.
     */
    override fun configureWifi(ssid: String, password: String) {
        Logger.debug("ConfigureChargerWifi")
        connectTimedOut = false
        connectTimer.start()
        selsariaHelper.configureWifi(ssid, password)
    }

    override fun connectToChargerIfNecessary(chargerId: String, reconnect: Boolean) {
        Logger.info("Selsaria - AppSelsariaRepo - connectToChargerIfNecessary")
        chargerConnectTimedOut = false
        chargerTimer.start()
        selsariaHelper.startScan(chargerId, object : BleStateCallback {
            override fun onWifiListReceived(wifiList: List<BleScanResult>) {
                // this@SelsariaWifiRepo is needed because plain this here is the callback object;
                // it matches the monitor used in getWifiList.
                synchronized(this@SelsariaWifiRepo) {
                    setWifiList(wifiList)
                }
                // The list is kept even after a timeout; only the connected event is suppressed.
                wifiListTimer.cancel()
                if (!wifiListTimedOut) {
                    scope.launch { eventFlow.emit(SelsariaConnectedEvent2) }
                }
            }
            override fun onBleDeviceStateChange(state: BleDeviceState) {
                Logger.info("Selsaria - onBleDeviceStateChange $state")
                when (state) {
                    // Cancelling stops the 30 s disconnect path, and the flag check drops the
                    // event if that timer already ran.
                    BleDeviceState.CharacteristicsDiscovered -> {                        chargerTimer.cancel()
                        if (!chargerConnectTimedOut) {
                            scope.launch {
                                eventFlow.emit(SelsariaConnectedEvent)
                                // With reconnect, the Wi-Fi list is requested right after
                                // connecting, under its own 15 s timer.
                                if (reconnect) {
                                    wifiListTimedOut = false
                                    wifiListTimer.start()
                                    requestWifiList(chargerId)
                                }
                            }
                        }
                    }
                    BleDeviceState.Disconnected -> {
                        Logger.info("Selsaria repo got bledevice disconnected")
                        closeConnection()
                    }
                    else -> {}
                }
            }
            override fun onMessage(message: String) {
                Logger.info("Selsaria - $message")
            }
            override fun onWifiConnectResult(connected: Boolean, ssid: String) {
                // If the timer already fired, WifiConnectFailedEvent was already sent and this
                // result is dropped.
                connectTimer.cancel()
                if (!connectTimedOut) {
                    if (connected) {
                        Logger.info("Selsaria Connected to wifi network $ssid")
                        scope.launch { eventFlow.emit(WifiConnected(ssid)) }
                    } else {
                        Logger.info("Selsaria unable to connect to wifi network")
                        scope.launch { eventFlow.emit(WifiConnectFailedEvent) }
                    }
                }
            }
        })
    }

    override fun getWifiList(): List<BleScanResult> {
        return synchronized(this) {
            wifiList.toList()
        }
    }

    /**
     * Same order as configureWifi: clear the flag, start the timer, then send the request.
     */
    override fun requestWifiList(chargerId: String) {
        wifiListTimedOut = false
        wifiListTimer.start()
        selsariaHelper.requestWifiList()
    }

    companion object
}
