package io.dalvevio.android.splash.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.dalvevio.android.NoInternetBTChargerActivity
import io.dalvevio.android.OhmeApp
import io.dalvevio.android.R
import io.dalvevio.android.SingleActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import standin.AndroidKeyStoreStandIn
import standin.BackendStandIn

/** S4 in its own class (its own test JVM): leaving the Beta welcome screen ends the process, as the app means it to. */
@RunWith(RobolectricTestRunner::class)
class BetaSwitchTest : SplashStart() {

    /** S4: the backend marks the user as beta: the app switches to Beta and says so. */
    @Test
    fun betaUserSwitchesTheEnvironment() {
        backend.user.addProperty("beta", true)
        launch()
        until { splash.get().supportFragmentManager.findFragmentById(R.id.fragmentContainer) is BetaWelcomeFragment }
        assertTrue(screenTexts().contains(app.getString(R.string.change_beta_title)))
        assertEquals("Beta", app.preferencesRepository.getString("environment", null))
        // (leaving this screen ends the process, as the app restarts into the new environment)
    }
}
