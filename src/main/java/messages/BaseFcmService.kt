package messages

import com.google.firebase.messaging.FirebaseMessagingService
import dagger.android.AndroidInjection

/**
 * The app's FirebaseMessagingService base: the service gets its @Inject members from the app's
 * object graph (dagger-android, through OhmeApp's injector) when Android creates it.
 */
abstract class BaseFcmService : FirebaseMessagingService() {
    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }
}
