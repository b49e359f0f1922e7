/*
 * Runs ElectricityRepository against the BackendStandIn and an in-memory test database.
 * fetchCurrentTariff fills the suppliers read through tariffFlow, and fetchTariffSummary lists one
 * supplier's tariffs. deleteTariff is then called for two of those tariffs in turn. The local
 * tariff table and priceFlow are read afterwards to see which tariff remained.
 */
package app.electricity

import android.app.Application
import app.charge.state.SuccessState
import io.dalvevio.android.electricity.model.ElectricityTariffDB
import json.JsonParser
import com.google.gson.Gson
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

/** Suppliers and the user's tariff as the tariff screens store and read them (electricity_suppliers, _tariffs). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ElectricityRepositoryTest {
    private val standIn = BackendStandIn()
    private val db = testDatabase()
    private val repository = ElectricityRepository(standInApi(), db.tariffSource(), JsonParser(Gson())).withCallLayer()

    @Before fun start() = standIn.start()
    @After fun stop() {
        standIn.stop()
        db.close()
    }

    @Test
    fun suppliersAreStoredAndTheStoredTariffIsReplacedNotAdded() = runBlocking {
        repository.fetchCurrentTariff()
        assertEquals(listOf("Supplier One", "Supplier Two"), repository.tariffFlow().first().map { it.displayName })

        @Suppress("UNCHECKED_CAST")
        val tariffs = (repository.fetchTariffSummary("supplier-1") as SuccessState).data as List<ElectricityTariffDB>
        repository.deleteTariff(tariffs[0])
        repository.deleteTariff(tariffs[1])

        // Only tariff-2 remains after both calls, so the table ends up holding one tariff, not
        // two.
        assertEquals(listOf("tariff-2"), db.tariffSource().tariffFlow().first().map { it.id })
        assertEquals("Night saver", repository.priceFlow().first()?.tariffDisplayName)
    }
}
