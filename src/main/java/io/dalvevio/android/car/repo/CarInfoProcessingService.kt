/*
 * Handles a car API push message in a foreground service. createIntent flattens the message map
 * into key=value strings. onHandleIntent rebuilds the map, parses it into a CarApiCallPushMessage,
 * rejects it if parsing fails or it has expired, and otherwise hands it to CarRepository. While
 * this runs, a notification on the carInfoProcessingChannel channel keeps the service in the
 * foreground. Failures are logged and sent to the ErrorReporter, and parse and expiry failures are
 * also tracked as PushNotification events.
 */
package io.dalvevio.android.car.repo

import app.account.UserRepository
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.CoroutineScope as L_2
import kotlinx.coroutines.MainScope as b
import kotlinx.coroutines.runBlocking as f
import io.dalvevio.android.R
import io.dalvevio.android.messaging.model.HttpCallMessage as CarApiCallPushMessage
import logging.ErrorReporter
import logging.NamedLoggable
import logging.e
import app.messaging.PushMessageParser
import java.util.Calendar
import javax.inject.Inject

/**
 * The class is a CoroutineScope by delegation to b(), but the message handling itself runs inside
 * f, so it finishes before onHandleIntent returns.
 */
class CarInfoProcessingService : IntentServiceBase("CarInfoProcessingService"), L_2 by b() {

    /**
     * These three injected fields are lateinit, so reading one before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var reporter: ErrorReporter

    @Inject
    lateinit var carRepo: CarRepository

    @Inject
    lateinit var repository: UserRepository

    override fun onHandleIntent(intent: Intent?) {

        // Blocks the worker thread until the push message has been handled
        f {
            try {
                // The channel id must match a registered notification channel for this to display
                // on Android 8 and later. The message text is used both as the collapsed text and
                // as the BigTextStyle body.
                val notification = NotificationCompat.Builder(baseContext, "carInfoProcessingChannel")
                    .setStyle(NotificationCompat.BigTextStyle()
                        .bigText(getText(R.string.car_info_service_notif_msg)))
                    .setContentTitle(getText(R.string.car_info_service_notif_title))
                    .setContentText(getText(R.string.car_info_service_notif_msg))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build()

                // Every exit path below calls stopForeground(true), which removes this notification.
                // IntentService stops the service itself once no intent is left queued.
                startForeground(1, notification)

                // Extract data that was encoded
                intent?.getStringArrayExtra("push_message_data")?.associate {
                    // Reverse as arrays don't support maps
                    val(val1, val2) = it.split("=", limit = 2)
                    // With limit 2 the string is cut at the first '=' only, so "url=a=b" gives key
                    // "url" and value "a=b". A string with no '=' gives one part, the
                    // destructuring throws, and the outer catch handles it. For duplicate keys,
                    // associate keeps the last value.
                    val1 to val2
                }.let { data ->
                    // Try and parse it
                    val parsedMsg = try {
                            // If the intent or its extra is null, data is null and the !! throws
                            // into this catch, as does a parsed message of another type failing
                            // the cast.
                            PushMessageParser.parse(data!!) as CarApiCallPushMessage
                        } catch (ex: Throwable) {
                            e({ "Error parsing push message! Data: $data" }, ex)
                            reporter += Exception(
                                "Exception parsing push message! Data: $data",
                                ex
                            )
                            reporter.trackEvent(
                                action = "PushNotification",
                                label = "Fail_ParsingPush"
                            )
                            stopForeground(true)
                            // return@let leaves only the let lambda, so control falls out of the
                            // try and the f block ends.
                            return@let
                        }

                    // A message without expiresTs is always processed. Otherwise its epoch millis
                    // are compared with now, e.g. an expiry of 1000 with the clock at 1500 is
                    // rejected.
                    if (parsedMsg.expiresTs != null &&
                            parsedMsg.expiresTs!!.time < Calendar.getInstance().time.time
                    ) {
                        e("Car api push message received after expiration time")
                        reporter += Exception(
                            "Car api push message received after expiration time"
                        )
                        reporter.trackEvent(
                            action = "PushNotification",
                            label = "Fail_PushExpired"
                        )
                        stopForeground(true)
                        return@let
                    }

                    // Null or false sendCredentials takes the sendCarRequest branch, and null
                    // string fields are passed on as empty strings.
                    if (parsedMsg.sendCredentials == true) {
                        carRepo.updateCarDetails(parsedMsg.resultUrl ?: "", parsedMsg.userId ?: "", parsedMsg.carBrand ?: "", parsedMsg.requestId ?: "")
                    } else {
                        carRepo.sendCarRequest(
                            parsedMsg.processingUrl,
                            parsedMsg.toRequest(),
                            parsedMsg.resultUrl ?: "",
                        )
                    }
                    stopForeground(true)
                    return@f
                }
            } catch(th: Throwable) {
                // This reports anything thrown after parsing starts, including key=value decoding
                // and the repository calls. Unlike the two checks above, it records no trackEvent.
                e({ "Error processing push message" }, th)
                reporter += Exception("Exception processing push message", th)
                stopForeground(true)
            }
        }


    }

    companion object : NamedLoggable() {
        /**
         * The extra key here must match the one read in onHandleIntent. A map key containing '='
         * would not survive the round trip, because decoding splits at the first '='.
         */
        fun createIntent(
            context: Context,
            pushMsgData: Map<String, String>,
        ): Intent {
            return Intent(
                context,
                CarInfoProcessingService::class.java
            ).apply {
                // Intents don't support maps, so the entries are encoded
                // as key=value strings
                putExtra(
                    "push_message_data",
                    pushMsgData.map { "${it.key}=${it.value}" }.toTypedArray()
                )
            }
        }

    }
}
