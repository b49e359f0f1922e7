/*
 * Sends app start, close, error and form analytics events to the analytics service. Every event
 * carries one shared Device record and a set of cached ids. sendAppStart fills that cache: it
 * populates device details, then on the external scope loads the advertising id, installation id
 * and push token, waits for the first combined car and FenraNia emission, and only then posts the
 * start event. The other send methods read the same fields when their coroutine runs. While
 * device.deviceID is still null they skip the call, so events fired before an installation id is
 * loaded are not sent.
 */
package app.analytics

import dagger.Lazy
import javax.inject.Inject
import app.fenrania.FenraNiaRepository
import app.util.map.AppCoroutineScope
import app.util.map.TaskAwait
import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import io.dalvevio.android.analytics.model.AppClose
import io.dalvevio.android.analytics.model.AppError
import io.dalvevio.android.analytics.model.AppStart
import io.dalvevio.android.analytics.model.Device
import io.dalvevio.android.analytics.model.FormClick
import io.dalvevio.android.analytics.model.FormOpen
import io.dalvevio.android.analytics.model.StartType
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.repo.Repository
import io.dalvevio.android.repo.Resource
import logging.ErrorReporter
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

/**
 * One instance holds the cached ids and the single sync collector for every caller.
 */
@javax.inject.Singleton
class AnalyticsReporter @Inject constructor(
        private val context: Context,
        private val analyticsService: Lazy<FilterGroup>,
        private val reporter: Lazy<ErrorReporter>,
        private val firebaseAuth: FirebaseAuth,
        private val externalScope: AppCoroutineScope,
        private val carRepository: Lazy<CarRepository>,
        private val fenraNiaRepository: Lazy<FenraNiaRepository>,
        private val defaultDispatcher: CoroutineDispatcher) : Repository(), AnalyticsRepo {

    /**
     * This one Device object is assigned to every outgoing event, and populateDeviceInfo and
     * sendAppStart fill it in place.
     */
    private val device = Device()
    /**
     * These id fields stay empty until sendAppStart or the sync collector sets them, and are
     * passed to the service as they stand.
     */
    private var advertisingId: String = ""
    private var appVersion: String = ""
    private var deviceOS: String = ""
    private var carId: String = ""
    private var userId: String = ""
    private var ownerUserId: String = ""
    private var fenraNiaId: String = ""
    private var syncJob: Job? = null
    /**
     * Only the first combined emission completes this. Later complete calls have no effect, so
     * later awaits resume at once.
     */
    private val firstSync = CompletableDeferred<Unit>()

    private suspend fun loadAdvertisingId(): String? {
        return withContext(Dispatchers.IO) {
            try {
                // start() connects the client before info is read. Any failure is reported and
                // yields an empty string, so the caller's fallback only covers a null id.
                val adInfo = AdvertisingIdClient(context.applicationContext).apply { start() }.info
                adInfo.id
            } catch (ex: Exception) {
                reporter.get().report(ex)
                ""
            }
        }
    }

    private fun getDeviceLanguage(): String {
        // Index 0 of the default locale list is the user's top preferred locale.
        return LocaleList.getDefault()[0].language
    }

    private fun isPushEnabled(): Boolean {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (!notificationManager.areNotificationsEnabled()) {
            return false
        }
        // Push counts as enabled only if app notifications are on and no channel is blocked at
        // IMPORTANCE_NONE. An app with no channels passes the second check.
        return notificationManager.notificationChannels.firstOrNull { it.importance == NotificationManager.IMPORTANCE_NONE } == null
    }

    private fun getDeviceType(): String {
        // Physical screen diagonal in inches decides between tablet and phone
        val metrics = Resources.getSystem().displayMetrics
        val yInches = metrics.heightPixels / metrics.ydpi;
        val xInches = metrics.widthPixels / metrics.xdpi;
        // For example, 1080x2340 pixels at 400 dpi gives 2.7 by 5.85 inches and a diagonal of
        // about 6.44, so the result is Phone.
        val diagonalInches = Math.sqrt((xInches * xInches).toDouble() + yInches.toDouble() * yInches)
        return if (diagonalInches >= 6.5) "Tablet" else "Phone"
    }

    private fun populateDeviceInfo() {
        device.apply {
            osVersion = Build.VERSION.SDK_INT.toString()
            language = getDeviceLanguage()
            deviceLocale = Locale.getDefault().displayName
            deviceOS = "android"
            versionCode = "2016910"
            model = Build.MODEL
            manufacturer = Build.MANUFACTURER
            deviceType = getDeviceType()
            val metrics = Resources.getSystem().displayMetrics
            screenWidth = metrics.widthPixels
            screenHeight = metrics.heightPixels
            // If the default zone lookup throws, the time zone is sent as null rather than failing
            // the start event.
            timeZone = try {
                TimeZone.getDefault().displayName
            } catch (ex: Exception) {
                null
            }

            pushEnabled = isPushEnabled()
        }
    }

    private suspend fun loadInstallationId(): String? {
        return try {
            // A failed lookup returns null, which leaves deviceID null, and then no event is sent.
            TaskAwait.await(FirebaseInstallations.getInstance().id)
        } catch (ex: Exception) {
            null
        }
    }

    private suspend fun loadPushToken(): String? {
        return try {
            TaskAwait.await(FirebaseMessaging.getInstance().token)
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Suspends until the selected car and the charge device have both been read (the first combined
     * emission), after copying their ids into the fields. If the charge device is never stored,
     * the caller never resumes and the app start is never sent.
     */
    private suspend fun syncDeviceSuspend(carRepository: CarRepository, fenraNiaRepository: FenraNiaRepository) {
        synchronized(this) {
            // One collector for the reporter's life keeps the ids current on later emissions; each
            // caller waits for its first emission.
            if (syncJob == null) syncJob = externalScope.launch(defaultDispatcher) {
                combine(carRepository.observeSelectedCar(), fenraNiaRepository.observeFenraNia()) { car, fenraNia ->
                    carId = car?.id ?: ""
                    ownerUserId = car?.ownerUserId ?: ""
                    fenraNiaId = fenraNia.id
                    userId = firebaseAuth.currentUser?.uid ?: ""
                    firstSync.complete(Unit)
                }.collect()
            }
        }
        firstSync.await()
    }

    fun sendAppClose() {
        val appClose = AppClose().apply {
            device = this@AnalyticsReporter.device
        }
        // The ids are read when this coroutine runs, not when sendAppClose is called.
        externalScope.launch(defaultDispatcher) {
            device.deviceID?.let { deviceId ->
                runTask {
                    analyticsService.get().appClose(deviceId, deviceOS, appVersion, advertisingId, ownerUserId, userId, fenraNiaId, carId, appClose)
                }
            }
        }
    }

    override fun sendAppError(error: AppError) {
        // This sets the device on the caller's own error object before it is queued.
        error.apply {
            device = this@AnalyticsReporter.device
        }
        externalScope.launch(defaultDispatcher) {
            device.deviceID?.let { deviceId ->
                runTask {
                    analyticsService.get().appError(deviceId, deviceOS, appVersion, advertisingId, ownerUserId, userId, fenraNiaId, carId, error)
                }
            }
        }
    }

    fun sendAppStart(type: StartType) {
        val appStart = AppStart().apply {
            // Inside this apply block the call still resolves to the reporter's method and
            // refreshes the shared device before it is attached.
            populateDeviceInfo()
            device = this@AnalyticsReporter.device
            startType = type
        }
        externalScope.launch(defaultDispatcher) {
            // The ids load in sequence before the sync and the send, so the start event goes out
            // with every field set that could be resolved.
            this@AnalyticsReporter.advertisingId = loadAdvertisingId() ?: ""
            this@AnalyticsReporter.appVersion = "2.10.1"
            this@AnalyticsReporter.deviceOS = "android"
            this@AnalyticsReporter.device.deviceID = loadInstallationId()
            this@AnalyticsReporter.device.pushToken = loadPushToken()
            // If either flow never emits, this never resumes and the start event is not sent.
            this@AnalyticsReporter.syncDeviceSuspend(carRepository.get(), fenraNiaRepository.get())
            this@AnalyticsReporter.device.deviceID?.let { deviceId ->
                runTask {
                    // The device id was just loaded above; if it was null, the start event is
                    // skipped.
                    analyticsService.get().appStart(deviceId, deviceOS, appVersion, advertisingId, ownerUserId, userId, fenraNiaId, carId, appStart)
                }
            }
        }
    }

    override fun sendFormClick(form: FormClick) {
        form.apply {
            device = this@AnalyticsReporter.device
        }
        externalScope.launch(defaultDispatcher) {
            device.deviceID?.let { deviceId ->
                runTask {
                    // Form clicks use the same cached ids as every other event.
                    analyticsService.get().formClick(deviceId, deviceOS, appVersion, advertisingId, ownerUserId, userId, fenraNiaId, carId, form)
                }
            }
        }
    }

    override fun sendFormOpen(form: FormOpen) {
        form.apply {
            device = this@AnalyticsReporter.device
        }
        externalScope.launch(defaultDispatcher) {
            device.deviceID?.let { deviceId ->
                runTask {
                    // Form opens go through the same deviceID check and runTask wrapping as the
                    // other events.
                    analyticsService.get().formOpen(deviceId, deviceOS, appVersion, advertisingId, ownerUserId, userId, fenraNiaId, carId, form)
                }
            }
        }
    }
}
