/*
 * Handles car API push messages as a CoroutineWorker. createWorkData flattens the message map into
 * key=value strings under MESSAGE_KEY. doWork rebuilds the map, parses it, drops expired messages
 * and passes the rest to CarRepository. Every rejection or exception ends in Result.failure with
 * the error sent to the ErrorReporter, and only a completed repository call returns
 * Result.success.
 */
package io.dalvevio.android.car.repo

import app.account.UserRepository
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import io.dalvevio.android.messaging.model.HttpCallMessage as CarApiCallPushMessage
import logging.ErrorReporter
import app.messaging.PushMessageParser
import java.util.Calendar
import javax.inject.Inject

class CarInfoProcessingWorker(private val context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    @Inject
    lateinit var reporter: ErrorReporter

    @Inject
    lateinit var carRepo: CarRepository

    @Inject
    lateinit var repository: UserRepository

    /**
     * Result.retry is never returned, so a message that fails here is not rerun.
     */
    override suspend fun doWork(): Result {
        // This is null when the input data has no array under MESSAGE_KEY. data then stays null,
        // and the !! below throws into the parse catch, which returns failure.
        val messageData = inputData.getStringArray(MESSAGE_KEY)
        try {
            val data = messageData?.associate {
                // Splitting at the first '=' turns "a=b=c" into a to "b=c". A string without '='
                // throws, and the outer catch turns that into failure.
                val (val1, val2) = it.split("=", limit = 2)
                val1 to val2
            }
            val parsedMsg = try {
                PushMessageParser.parse(data!!) as CarApiCallPushMessage
            } catch (ex: Throwable) {
                android.util.Log.d("CarInfoProcessingWorker", "Error parsing push message! Data: $data")
                reporter += Exception(
                    "Exception parsing push message! Data: $data",
                    ex
                )
                reporter.trackEvent(
                    action = "PushNotification",
                    label = "Fail_ParsingPush"
                )
                return Result.failure()
            }

            // The message counts as expired when its expiry's epoch millis are before the current
            // time. A null expiresTs means it is always processed.
            if (parsedMsg.expiresTs != null &&
                parsedMsg.expiresTs!!.time < Calendar.getInstance().time.time
            ) {
                android.util.Log.d("CarInfoProcessingWorker", "Car api push message received after expiration time")
                reporter += Exception(
                    "Car api push message received after expiration time"
                )
                reporter.trackEvent(
                    action = "PushNotification",
                    label = "Fail_PushExpired"
                )
                return Result.failure()
            }

            android.util.Log.d("CarInfoProcessingService", "SUCCESS")
            // Null or false sendCredentials sends the request to processingUrl instead, and
            // missing strings become empty ones.
            if (parsedMsg.sendCredentials == true) {
                carRepo.updateCarDetails(parsedMsg.resultUrl ?: "", parsedMsg.userId ?: "", parsedMsg.carBrand ?: "", parsedMsg.requestId ?: "")
            } else {
                carRepo.sendCarRequest(
                    parsedMsg.processingUrl,
                    parsedMsg.toRequest(),
                    parsedMsg.resultUrl ?: "",
                )
            }
            return Result.success()
        } catch(th: Throwable) {
            android.util.Log.d("CarInfoProcessingWorker", "Error processing push message")
            reporter += Exception("Exception processing push message", th)
           return Result.failure()
        }
    }

    companion object {
        /**
         * The returned Data must be set as the work request's input data, because doWork reads the
         * array back from inputData.
         */
        fun createWorkData(
            pushMsgData: Map<String, String>,
        ): Data {
            // Work data doesn't support maps, so the entries are encoded
            // as key=value strings
            return Data.Builder()
                .putStringArray(
                    CarInfoProcessingWorker.MESSAGE_KEY,
                    pushMsgData.map {
                        "${it.key}=${it.value}"
                    }.toTypedArray()
                )
                .build()
        }

        /**
         * createWorkData stores the encoded entries under this key, and doWork reads them from it.
         */
        const val MESSAGE_KEY = "car_message_key"
    }
}
