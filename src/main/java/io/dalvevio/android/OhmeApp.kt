/*
 * Starts the application process. It picks the backend environment from the default preferences,
 * then runs dependency injection and sets up app-wide services. ServerConfig and the "hostname"
 * preference are set before injectIfNeeded and super.onCreate run. The injected fields are used
 * from then on by the error reporter, the app-start observer, the launch counter and two
 * coroutines that request a review prompt and fetch the FCM token. getWorkManagerConfiguration
 * hands WorkManager the injected worker factory.
 */
package io.dalvevio.android

import app.analytics.AnalyticsReporter
import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import com.google.firebase.FirebaseApp
import app.data.ServerConfig
import app.di.AppStartTracker
import app.di.OhmeBaseApplication as BaseApplication
import coroutines.CoroutineScopeFactory
import kotlinx.coroutines.launch
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import app.injection.HasAndroidInjector
import javax.inject.Inject
import logging.Logger2
import logging.ErrorReporter
import app.messaging2.MessagingRepository
import preference.DefaultPreferences
import app.prefs.PreferencesRepository
import app.charge.state.ReviewPromptController
import util.setPreference
import work.AppWorkerFactory
import java.security.Security
import org.bouncycastle.jce.provider.BouncyCastleProvider

open class OhmeApp : BaseApplication(), HasAndroidInjector, Configuration.Provider {
    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>
    @Inject lateinit var reporter: ErrorReporter
    @Inject lateinit var analyticsRepo: AnalyticsReporter
    @Inject lateinit var preferencesRepository: PreferencesRepository
    @Inject lateinit var messagingRepository: MessagingRepository
    @Inject lateinit var userReviewRepository: ReviewPromptController
    @Inject lateinit var workerFactory: AppWorkerFactory

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * Reads the lateinit workerFactory, so it only works once injection in onCreate has completed.
     */
    override fun getWorkManagerConfiguration() =
        Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        val preferences = DefaultPreferences.of(this)
        val hostname = preferences.getString("hostname", "")

        // Only the exact value "Beta" selects beta. A missing key gives "Production", and any
        // other string takes the production branch too.
        val useBetaEnv = preferences.getString(
            "environment", "Production"
        ) == "Beta"

        if (!useBetaEnv) {
            ServerConfig.updateHttpUrl(preferences)
            ServerConfig.updateWsUrl(preferences)
            // Writes the production host only when the stored hostname equals the "" default, so a
            // hostname already stored is kept. The beta branch below overwrites it every time.
            if (hostname == "") {
                preferences.setPreference("hostname", "api.backend.example")
            }
        } else {
            ServerConfig.useBetaHttp()
            ServerConfig.useBetaWebSocket()
            preferences.setPreference("hostname", "api-beta.backend.example")
        }

        injectIfNeeded()
        super.onCreate()

        // The debug tree is planted on every start, in both environments.
        Logger2.plant(Logger2.DebugTree())

        // replaces an existing "BC" provider with the bundled BouncyCastleProvider if it is another class
        installBouncyCastleProvider()

        // The reporter gets the same beta flag that chose the server URLs above.
        reporter.configure(useBetaEnv)

        createNotificationChannels()

        // Registered on the process lifecycle, so the tracker gets process-wide foreground and
        // background events, not those of a single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            AppStartTracker(this.applicationContext, analyticsRepo, preferencesRepository)
        )

        // Counts launches. A missing key reads as 0 and is stored as 1; a stored 4 becomes 5.
        val noOfOpens = preferencesRepository.getLong("no_of_app_starts", 0L)
        preferencesRepository.putLong("no_of_app_starts", noOfOpens + 1L)

        // Both tasks run in coroutines launched from CoroutineScopeFactory.scope(), so the launch
        // calls return without waiting for them, and the code sets no order between the two.
        CoroutineScopeFactory.scope().launch { userReviewRepository.requestReviewPrompt() }
        CoroutineScopeFactory.scope().launch { messagingRepository.fetchFcmToken() }
    }

    /**
     * Both channels use the same visible name. They differ in id, importance (low for automatic
     * checks, high for approving each plug-in) and description. If no NotificationManager is
     * returned, the safe calls skip creation.
     */
    private fun createNotificationChannels() {
        val carCheckingServiceChannel = NotificationChannel(
            "carInfoProcessingChannel",
            getString(R.string.car_info_service_notif_channel_name),
            NotificationManager.IMPORTANCE_LOW
        )
        carCheckingServiceChannel.description =
            getString(R.string.car_info_service_notif_channel_desc)

        val carCheckManuallyServiceChannel = NotificationChannel(
            "approveEachPluginChannel",
            getString(R.string.car_info_service_notif_channel_name),
            NotificationManager.IMPORTANCE_HIGH
        )
        carCheckManuallyServiceChannel.description =
            getString(R.string.car_info_service_custom_notif_channel_desc)

        ContextCompat.getSystemService(this, NotificationManager::class.java)
            ?.createNotificationChannel(carCheckingServiceChannel)
        ContextCompat.getSystemService(this, NotificationManager::class.java)
            ?.createNotificationChannel(carCheckManuallyServiceChannel)
    }

    /* Ensures the registered "BC" provider is the bundled BouncyCastleProvider.
     * Does nothing when no "BC" provider is registered.
     */
    private fun installBouncyCastleProvider() {
        val bc = Security.getProvider("BC") ?: return
        // Compares exact classes, so a subclass of BouncyCastleProvider registered as "BC" still
        // gets replaced.
        if (bc::class.java == BouncyCastleProvider::class.java) {
            return
        }
        // remove the existing provider
        Security.removeProvider("BC")
        // insert the bundled provider at the highest priority
        Security.insertProviderAt(BouncyCastleProvider(), 1)
    }

}
