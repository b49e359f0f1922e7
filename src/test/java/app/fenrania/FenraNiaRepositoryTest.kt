/*
 * Runs FenraNiaRepositoryImpl over the BackendStandIn and a test database. Linking charger-1 must
 * store the charger, and a settings update is checked both in the stored charger and in what the
 * backend received. After each test the backend stops and then the database is closed.
 */
package app.fenrania

import android.app.Application
import app.charge.state.Success
import io.dalvevio.android.charge.device.model.FenraNiaSettings
import io.dalvevio.android.repo.Resource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.BackendStandIn
import testing.standInApi
import testing.testDatabase
import testing.withCallLayer

/** The linked charger and its settings, as the charger screens store and read them (charge_devices). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FenraNiaRepositoryTest {
    private val standIn = BackendStandIn()
    private val db = testDatabase()
    private val repository = FenraNiaRepositoryImpl(standInApi(), standInApi(), db.fenraNiaDao()).withCallLayer()

    @Before fun start() = standIn.start()
    @After fun stop() {
        standIn.stop()
        db.close()
    }

    @Test
    fun linkedChargerIsStoredAndEachChangedSettingReadsBackInItsOwnColumn() = runBlocking {
        // Waits past LOADING to the first later status; the status itself is not checked, only
        // what observeCharger then returns.
        repository.linkCharger("charger-1").first { it.status != Resource.Status.LOADING }
        assertEquals("Home charger", repository.observeCharger().first().name)

        val sent = FenraNiaSettings(buttonsLocked = true, pluginsRequireApproval = false, avoidPeakCharging = true,
            stealthEnabled = false, allowInstallerMode = true, solarMode = "ECO", userDefinedMaxAmps = 16)
        assertEquals(Success, repository.updateSettings("charger-1", sent))

        // The whole settings object must read back equal, so every field has to survive storage.
        assertEquals(sent, repository.observeCharger().first().optionalSettings)
        assertEquals(16, standIn.chargerSettings["userDefinedMaxAmps"].asInt)
    }
}
