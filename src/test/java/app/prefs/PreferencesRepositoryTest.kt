/*
 * Checks PreferencesRepository over the default shared preferences of the Robolectric application.
 * One test saves a ChargeTarget through ChargeTargetStore, then reads the raw string back under
 * its key with the same Gson-backed parser. The other test collects observeBoolean for a flag
 * while the flag is set and then removed. After each write it idles the main looper so the change
 * reaches the flow.
 */
package app.prefs

import android.app.Application
import android.os.Looper
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.charge2.ChargeTarget
import app.charge3.ChargeTargetStore
import com.google.gson.Gson
import json.JsonParser
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencesRepositoryTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own repository over the
     * default shared preferences.
     */
    private val repository = PreferencesRepository(
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext<Application>())
    )

    @Test
    fun `a saved charge target is stored as JSON that the app's parser reads back unchanged`() {
        val parser = JsonParser(Gson())
        val target = ChargeTarget(chargeSessionId = "s1", targetPercent = 80f, targetTimeInMillis = 1_700_000_000_000, maxPriceEnabled = true)

        ChargeTargetStore(repository, parser).setTarget(target)

        // Reading the raw string checks the stored format rather than a getter of the store; the
        // !! fails the test when nothing is stored under the key.
        val stored = repository.getString("last_charge_target", null)!!
        assertEquals(target, parser.fromJson(stored, ChargeTarget::class.java))
    }

    @Test
    fun `an observed flag starts false while unset and follows each change`() = runBlocking {
        val seen = mutableListOf<Boolean>()
        // take(3) ends the collection after the starting value and two changes, so the join below
        // returns only once both changes have come through.
        val collector = launch { repository.observeBoolean("solar_price_cap_info_dismissed").take(3).toList(seen) }
        // The first value comes once the listener is registered.
        withTimeout(5_000) { while (seen.isEmpty()) yield() }

        repository.putBoolean("solar_price_cap_info_dismissed", true)
        shadowOf(Looper.getMainLooper()).idle()
        // Waiting for the second value means the removal is made only after true has been
        // collected.
        withTimeout(5_000) { while (seen.size < 2) yield() }
        // Removing the key leaves it unset, which the flow reports as false, as it did at the
        // start.
        repository.remove("solar_price_cap_info_dismissed")
        shadowOf(Looper.getMainLooper()).idle()

        withTimeout(5_000) { collector.join() }
        assertEquals(listOf(false, true, false), seen)
    }
}
