/*
 * Turns approve or deny taps on a charger push notification into repository updates. onReceive
 * reads the chargerId, pushMessageType and onClickListener extras and routes to the
 * plugin-approval or installer-access updater. Each updater launches a coroutine in GlobalScope,
 * collects the repository flow, and dismisses the notification by posting to
 * FcmService.NotificationCanceller on a short-lived HandlerThread. Errors are only printed, so a
 * failed update leaves the notification showing.
 */
package io.dalvevio.android.messaging

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import app.charge3.ChargeSessionRepository2
import app.fenrania.FenraNiaRepository
import app.injection.InjectingReceiver
import io.dalvevio.android.charge.device.model.InstallerAccessPermission
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.ErrorReporter

class CustomNotificationListener : InjectingReceiver()  {
    companion object

    @Inject lateinit var chargeSessionRepo: ChargeSessionRepository2
    @Inject lateinit var fenraNiaRepo: FenraNiaRepository
    @Inject lateinit var notificationHelper: ErrorReporter

    private fun updateInstallerAccess(context: Context, installerAccessPermission: InstallerAccessPermission, chargerId: String?) {
        // launch returns at once, so onReceive finishes without waiting for the network call or
        // the dismissal.
        GlobalScope.launch {
            try {
                // A missing chargerId skips the update entirely, and the notification stays
                // visible.
                if (chargerId != null){
                    val updateInstallerAccess = fenraNiaRepo.setInstallerAccess(chargerId, installerAccessPermission)
                    // Each emitted result dismisses the notification on a background looper.
                    updateInstallerAccess.collect {
                        val thread = HandlerThread("CustomNotificationListener").apply { start() }
                        val handler = Handler(thread.looper, FcmService.NotificationCanceller(context))
                        handler.sendEmptyMessage(0)
                        // quitSafely still lets the message already queued above be handled before
                        // the looper stops; each emission starts its own new thread.
                        thread.quitSafely()
                    }
                }
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same flow as updateInstallerAccess, but sends a plain Boolean through chargeSessionRepo
     * instead of an InstallerAccessPermission.
     */
    private fun updatePluginApproval(context: Context, isApproved: Boolean, chargerId: String?) {
        GlobalScope.launch {
            try {
                if (chargerId != null){
                    val updatePluginAccess = chargeSessionRepo.setPluginApproval(chargerId, isApproved)
                    // Each emitted result dismisses the notification on a background looper.
                    updatePluginAccess.collect {
                        val thread = HandlerThread("CustomNotificationListener").apply { start() }
                        val handler = Handler(thread.looper, FcmService.NotificationCanceller(context))
                        handler.sendEmptyMessage(0)
                        thread.quitSafely()
                    }
                }
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val chargerId = intent.getStringExtra("chargerId")
        val messageType = intent.getStringExtra("pushMessageType")
        // For example, "deny" with "PLUGIN_REQUIRES_APPROVAL" calls setPluginApproval(chargerId,
        // false). A missing or unknown action, or any other message type, matches no branch and
        // does nothing.
        when (intent.getStringExtra("onClickListener")) {
            "approve" -> {
                when (messageType) {
                    "PLUGIN_REQUIRES_APPROVAL" -> {
                        updatePluginApproval(context, true, chargerId)
                    }
                    "INSTALLER_REQUIRES_APPROVAL" -> {
                        updateInstallerAccess(context, InstallerAccessPermission(true), chargerId)
                    }
                }
            }

            "deny" -> {
                when (messageType) {
                    "PLUGIN_REQUIRES_APPROVAL" -> {
                        updatePluginApproval(context, false, chargerId)
                    }
                    "INSTALLER_REQUIRES_APPROVAL" -> {
                        updateInstallerAccess(context, InstallerAccessPermission(false), chargerId)
                    }
                }
            }
        }
    }
}
