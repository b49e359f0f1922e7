/*
 * Receives FCM push messages, leaves those that Customer.io claims to it, and routes the rest by
 * their "msgType" data field. Car API calls go to background work, inbox-style user messages go to
 * the messaging repository in a coroutine, and plugin or installer approval requests become a
 * custom notification with approve and deny buttons. The routing lives in the companion's
 * processMessage, which takes every dependency and the coroutine scope as parameters; the service
 * passes its own scope, whose SupervisorJob is cancelled in onDestroy. Token refreshes go to both
 * Customer.io and the messaging repository. NotificationCanceller removes notification id 0, the
 * id every approval notification is posted under.
 */
package io.dalvevio.android.messaging

import logging.Logger2 as Logger

import messages.BaseFcmService
import app.messages.MessageProcessor

import app.charge3.ChargeSessionRepository
import app.messaging.PushMessageParser
import app.messaging2.PushMessage as InboxMessage
import app.messaging2.MessagingRepository
import app.ui.getStringByName

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import logging.ErrorReporter
import logging.NamedLoggable
import logging.Reporter
import logging.getLogger
import logging.logError
import logging.logMessage
import logging.toJavaLevel

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.work.WorkManager

import com.google.firebase.messaging.RemoteMessage

import io.customer.messagingpush.CustomerIOFirebaseMessagingService
import io.dalvevio.android.R
import io.dalvevio.android.car.repo.CarInfoProcessingService
import io.dalvevio.android.car.repo.CarInfoProcessingWorker
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.messaging.model.ChargerMessage
import io.dalvevio.android.messaging.model.PushMessage
import io.dalvevio.android.messaging.model.PushMessageInfo
import io.dalvevio.android.messaging.model.PushMessageType
import io.dalvevio.android.util.log.LogLevel

import javax.inject.Inject

import androidx.work.OneTimeWorkRequest

/**
 * Handles FCM messages either by displaying them as notifications in the system notifications bar, dispatching
 * to the message repository, or processing car info messages in the background.
 */
class FcmService : BaseFcmService() {

    /**
     * Filled by injection before the service handles messages; reading any of these lateinit
     * fields earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var messagingRepo: MessagingRepository
    @Inject lateinit var pushApi: ChargeSessionRepository
    @Inject lateinit var carInfoRepo: CarRepository
    @Inject lateinit var reporter: ErrorReporter
    @Inject lateinit var messageProcessor: MessageProcessor

    /**
     * Creates a Job object for each FcmService instance so its job can be cancelled when it's destroyed. This
     * occurs when the service is no longer used. Creating a job allows for launching coroutines in another
     * thread from onMessageReceived().
     */
    private val serviceJob = SupervisorJob()

    /**
     * Creates a new CoroutineScope with the default dispatcher for coroutines launched within this class's
     * methods by onMessageReceived().
     */
    private val serviceScope = CoroutineScope(Dispatchers.Default + serviceJob)

    /**
     * Cancelling the job also cancels any launchProcessing coroutine still running, so a
     * handlePushMessage call in flight may not complete.
     */
    override fun onDestroy() {
        // When the service is destroyed and no longer needed, makes sure its job is cancelled to ensure resources
        // are cleaned up
        serviceJob.cancel()
        super.onDestroy()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Logger.log("onMessageReceived")
        // Returns true when Customer.io recognised and handled the message, in which case nothing
        // else is done with it.
        val cioMessage = CustomerIOFirebaseMessagingService.onMessageReceived(this, message)
        // Passes true for canShowApprovals, so messages arriving through this service may show
        // approval notifications.
        if (!cioMessage) {
            // If this message is not a valid CIO push, we may handle it ourselves
            processMessage(
                    true,
                    message = message,
                    messagingRepo = messagingRepo,
                    scope = serviceScope,
                    messageProcessor = messageProcessor,
                    reporter = reporter,
                    context = this
            )
        }
    }

    /**
     * Forwards the refreshed token to Customer.io first, then to the messaging repository.
     */
    override fun onNewToken(newToken: String) {
        Companion.logMessage("FCM token changed")
        CustomerIOFirebaseMessagingService.onNewToken(this, newToken)
        // runBlocking holds the calling thread until sendToken returns, and any exception it
        // throws propagates out of onNewToken.
        runBlocking {
            messagingRepo.sendToken(newToken)
        }
    }

    companion object : NamedLoggable() {

        /**
         * Resolves the notification body with this precedence: the localized string for
         * bodyLocalizationKey with its args, then data["fallbackMsg"], then "". For example, a
         * missing resource key and fallbackMsg "Charging done" yield "Charging done".
         */
        private fun resolveBody(message: RemoteMessage, context: Context): String {
            val bodyLocArgs = message.notification?.bodyLocalizationArgs
            return message.notification?.bodyLocalizationKey?.let {
                try {
                    context.getStringByName(it, bodyLocArgs)
                } catch(e: Resources.NotFoundException) {
                    message.data["fallbackMsg"] ?: ""
                }
            } ?: message.data["fallbackMsg"] ?: ""
        }

        /**
         * Same precedence as resolveBody, but the fallback is data["title"] instead of
         * data["fallbackMsg"].
         */
        private fun resolveTitle(message: RemoteMessage, context: Context): String {
            val titleLocArgs = message.notification?.titleLocalizationArgs
            return message.notification?.titleLocalizationKey?.let {
                try {
                    context.getStringByName(it, titleLocArgs)
                } catch(e: Resources.NotFoundException) {
                    message.data["title"] ?: ""
                }
            } ?: message.data["title"] ?: ""
        }

        /**
         * Returns null both when the parser returns null and when it throws; any Throwable,
         * including Errors, is caught and reported instead of propagating.
         */
        private fun parsePushMessage(message: RemoteMessage, reporter: Reporter): PushMessage? {
            var parsedMessage: PushMessage? = null
            try {
                parsedMessage = PushMessageParser.parse(message.data)
            } catch (e: Throwable) {
                reportParseError(message, e, reporter)
            }
            return parsedMessage
        }

        /**
         * Reports one failure three ways: a local error log, an exception to the reporter, and a
         * "Fail_ParsingPush" analytics event. The full data map is included in each message.
         */
        private fun reportParseError(message: RemoteMessage, e: Throwable, reporter: Reporter) {
            logError({ "Error parsing push message! Data: ${message.data}" }, e)
            reporter.reportException(Exception("Exception parsing push message! Data: ${message.data}", e))
            reporter.logEvent("PushNotification", "Fail_ParsingPush")
        }

        /**
         * Returns false when there is no "msgId", so such messages are never treated as
         * duplicates. This only queries the processor and does not mark the message as processed.
         */
        private fun isDuplicate(message: RemoteMessage, messageProcessor: MessageProcessor): Boolean {
            return message.data["msgId"]?.let { messageProcessor.isProcessed(it) } ?: false
        }

        /**
         * Builds a custom-layout notification for an approval request. Tapping its body opens the
         * app's activity with a PushMessageInfo extra, and the large layout's buttons send approve
         * or deny broadcasts carrying the charger id and type.
         */
        private fun showApprovalNotification(
                message: RemoteMessage,
                context: Context,
                chargerId: String,
                type: PushMessageType
        ) {
            val smallPluginViews = RemoteViews(context.packageName, R.layout.plugin_requires_approval_notification_small)
            val bigPluginViews = RemoteViews(context.packageName, R.layout.plugin_requires_approval_notification_large)
            // The text comes from the data keys title_loc_key and body_loc_key, not from the
            // notification payload, and no format args are applied. A missing key leaves that text
            // view null.
            val titleKey = message.data["title_loc_key"]
            val messageKey = message.data["body_loc_key"]
            smallPluginViews.setTextViewText(R.id.tvTitle, titleKey?.let { key -> context.getStringByName(key) })
            smallPluginViews.setTextViewText(R.id.tvSubTitle, messageKey?.let { key -> context.getStringByName(key) })
            bigPluginViews.setTextViewText(R.id.tvTitle, titleKey?.let { key -> context.getStringByName(key) })
            bigPluginViews.setTextViewText(R.id.tvSubTitle, messageKey?.let { key -> context.getStringByName(key) })
            // The activity is targeted by class name string, and the flags start it in a fresh
            // task, clearing any existing one.
            val actIntent = Intent().setClassName(context, "io.dalvevio.android.SingleActivity").apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // The cast selects the Parcelable overload of putExtra.
                putExtra("pushMessageInfo", PushMessageInfo(
                        message.data["title"], message.data["body"], chargerId, type
                ) as android.os.Parcelable)
            }
            // Thread CPU time in milliseconds, truncated to Int, serves as the PendingIntent
            // request code and varies between calls.
            val notifId = SystemClock.currentThreadTimeMillis().toInt()
            val actPending = PendingIntent.getActivity(context,
                    notifId,
                    actIntent,
                    PendingIntent.FLAG_IMMUTABLE)
            // The channel "approveEachPluginChannel" must already exist on Android 8+ for the
            // notification to appear. Priority 2 is NotificationCompat.PRIORITY_MAX.
            val notification = NotificationCompat.Builder(context, "approveEachPluginChannel")
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(smallPluginViews)
                .setCustomBigContentView(bigPluginViews)
                .setContentIntent(actPending)
                .setAutoCancel(true)
                .setPriority(2)
                .build()
            // Extras are not part of Intent equality, so approve and deny intents differ only in
            // what the listener reads from "onClickListener".
            val approveIntent = Intent(context, CustomNotificationListener::class.java).apply {
                putExtra("pushMessageType", type.toString())
                putExtra("onClickListener", "approve")
                putExtra("chargerId", chargerId)
            }
            val approvePending = PendingIntent.getBroadcast(context, notifId, approveIntent, PendingIntent.FLAG_IMMUTABLE)
            bigPluginViews.setOnClickPendingIntent(R.id.btnApprove, approvePending)
            val denyIntent = Intent(context, CustomNotificationListener::class.java).apply {
                putExtra("pushMessageType", type.toString())
                putExtra("onClickListener", "deny")
                putExtra("chargerId", chargerId)
            }
            // Using notifId + 1 keeps the deny PendingIntent distinct. With the same request code,
            // getBroadcast would return the approve PendingIntent, because the two intents differ
            // only in extras.
            val denyPending = PendingIntent.getBroadcast(context, notifId + 1, denyIntent, PendingIntent.FLAG_IMMUTABLE)
            bigPluginViews.setOnClickPendingIntent(R.id.btnDeny, denyPending)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // A fixed id of 0 means each new approval notification replaces any one still shown,
            // and NotificationCanceller removes it by the same id.
            notificationManager.notify(0, notification)
        }

        /**
         * Fire-and-forget: returns at once, and the repository call runs on the scope's
         * dispatcher. A null chargerId makes the coroutine do nothing.
         */
        private fun launchProcessing(
                scope: CoroutineScope,
                messagingRepo: MessagingRepository,
                type: PushMessageType,
                chargerId: String?,
                title: String,
                body: String
        ) {
            scope.launch {
                chargerId?.let {
                    InboxMessage(type, it, title, body).also {
                        messagingRepo.handlePushMessage(it)
                    }
                }
            }
        }

        /**
         * On Android 12 (API 31) and later, the data is handed to a one-time WorkManager job
         * tagged "CarInfoProcessingWorker". Earlier versions start CarInfoProcessingService as a
         * foreground service with the same data.
         */
        private fun startCarInfoProcessing(mContext: Context, message: RemoteMessage) {
            val carApiIntent = CarInfoProcessingService.createIntent(
                    mContext,
                    message.data
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val workData = CarInfoProcessingWorker.createWorkData(message.data)
                val carProcessingRequest = OneTimeWorkRequest
                        .Builder(CarInfoProcessingWorker::class.java)
                        .addTag("CarInfoProcessingWorker")
                        .setInputData(workData)
                        .build()
                WorkManager.getInstance(mContext).enqueue(carProcessingRequest)
            } else {
                mContext.startForegroundService(carApiIntent)
            }
        }

        /**
         * Entry point shared by every push route. It parses the type, logs, parses the payload and
         * dispatches on type. canShowApprovals gates only the two approval types.
         */
        fun processMessage(
                canShowApprovals: Boolean,
                message: RemoteMessage,
                messagingRepo: MessagingRepository,
                scope: CoroutineScope,
                messageProcessor: MessageProcessor,
                reporter: Reporter,
                context: Context,
        ) {
            // Parse the message type or fail
            val type: PushMessageType? = try {
                // A missing "msgType" gives a null type, which reaches the else branch. An unknown
                // name makes valueOf throw, which is logged before returning without any
                // processing.
                message.data["msgType"]?.let { PushMessageType.valueOf(it) }
            } catch (e: Throwable) {
                logError({ "Error parsing push message type. ID: ${message.messageId}, data: ${message.data}" }, e)
                return
            }
            // The three INFO logs are formatted only when the logger accepts that level, so the
            // data map is not stringified otherwise.
            val level = LogLevel.INFO
            val receivedLevel = level.toJavaLevel()
            val receivedLogger = getLogger()
            if (receivedLogger.isLoggable(receivedLevel)) {
                receivedLogger.log(receivedLevel, "Push message received. Type: ${type?.name}, ID: ${message.messageId}, data: ${message.data}")
            }
            val titleLevel = level.toJavaLevel()
            val titleLogger = getLogger()
            if (titleLogger.isLoggable(titleLevel)) {
                titleLogger.log(titleLevel, "Push message notification title: ${message.notification?.titleLocalizationKey} ${message.notification?.titleLocalizationArgs}")
            }
            val bodyLevel = level.toJavaLevel()
            val bodyLogger = getLogger()
            if (bodyLogger.isLoggable(bodyLevel)) {
                bodyLogger.log(bodyLevel, "Push message notification body: ${message.notification?.bodyLocalizationKey} ${message.notification?.bodyLocalizationArgs}")
            }
            // Parsing runs for every type, so a parse failure is reported even for types that
            // never use the result, such as CAR_API_CALL.
            val parsedMessage = parsePushMessage(message, reporter)
            // The parsed message's msgId becomes the charger id passed to launchProcessing; if
            // parsing failed it is null and launchProcessing does nothing.
            val chargerId = parsedMessage?.msgId
            // A null type matches no listed case and falls to else.
            when(type) {
                PushMessageType.CAR_API_CALL -> startCarInfoProcessing(context, message)
                PushMessageType.GENERIC,
                PushMessageType.USR_MSG_PRICE_ALERT,
                PushMessageType.USR_MSG_CAR_API_FAIL -> launchProcessing(
                        scope,
                        messagingRepo,
                        type,
                        chargerId,
                        // launchProcessing() doesn't perform localization, so we do it here before calling it
                        resolveTitle(message, context),
                        resolveBody(message, context)
                )
                PushMessageType.PLUGIN_REQUIRES_APPROVAL -> {
                    // When canShowApprovals is false, the approval request is dropped without
                    // logging.
                    if (canShowApprovals) {
                        // Only show the notification if the message has not been processed already
                        val pushInfo = parsedMessage as ChargerMessage?
                        if (!isDuplicate(message, messageProcessor)) {
                            // The notification is shown only for a non-duplicate message whose
                            // parse succeeded and whose charger is non-null; otherwise nothing
                            // happens.
                            if (pushInfo != null) {
                                pushInfo.charger?.let { charger ->
                                    showApprovalNotification(
                                            message,
                                            context,
                                            charger,
                                            PushMessageType.PLUGIN_REQUIRES_APPROVAL
                                    )
                                }
                            }
                        }
                    }
                }
                // Mirrors the plugin approval branch, differing only in the type passed on.
                PushMessageType.INSTALLER_REQUIRES_APPROVAL -> {
                    if (canShowApprovals) {
                        // The cast throws ClassCastException if the parser returned a non-null
                        // message that is not a ChargerMessage.
                        val pushInfo = parsedMessage as ChargerMessage?
                        if (!isDuplicate(message, messageProcessor)) {
                            if (pushInfo != null) {
                                pushInfo.charger?.let { charger ->
                                    showApprovalNotification(
                                            message,
                                            context,
                                            charger,
                                            PushMessageType.INSTALLER_REQUIRES_APPROVAL
                                    )
                                }
                            }
                        }
                    }
                }
                // These user-message types are handled exactly like GENERIC: localized title and
                // body are stored through the repository.
                PushMessageType.USR_MSG_TARGET_RESET,
                PushMessageType.USR_MSG_SWITCH_TO_MAX_CHARGE_CAR_API,
                PushMessageType.USR_MSG_START_CHARGE_WITHOUT_SOC,
                PushMessageType.USR_MSG_UNEXPECTED_CAR_BEHAVIOR,
                PushMessageType.USR_MSG_BAD_ERROR,
                PushMessageType.USR_MSG_TIMESHIFT,
                PushMessageType.USR_MSG_SMART_CHARGE_DISENGAGED,
                PushMessageType.USR_MSG_BAD_CAR_STATE,
                PushMessageType.USR_MSG_CHARGE_STATUS_CHANGE,
                PushMessageType.USR_MSG_LIMIT_TARGET_SHIFT ->
                    launchProcessing(
                            scope,
                            messagingRepo,
                            type,
                            chargerId,
                            // launchProcessing() doesn't perform localization, so we do it here before calling it
                            resolveTitle(message, context),
                            resolveBody(message, context)
                    )
                else -> {
                    // Reached for a null type and for any enum value not listed above; those
                    // messages are only logged at WARN.
                    val warnLevel = LogLevel.WARN.toJavaLevel()
                    val warnLogger = getLogger()
                    if (warnLogger.isLoggable(warnLevel)) {
                        warnLogger.log(warnLevel, "Push message type not found so skipping processing. Type: ${type?.name}, ID: ${message.messageId}, data: ${message.data}")
                    }
                }
            }
        }
    }

    /**
     * A [Handler.Callback] that cancels the notification with id 0, the id used for approval notifications.
     */
    class NotificationCanceller(
        private val context: Context
    ) : Handler.Callback {
        /**
         * Returning true marks the Message as handled, so the Handler does not pass it on to
         * handleMessage.
         */
        override fun handleMessage(msg: Message): Boolean {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(0)
            return true
        }
    }
}
