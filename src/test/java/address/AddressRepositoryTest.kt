/*
 * Checks AddressRepository2 against the BackendStandIn and an in-memory test database. A home
 * address saved through the repository must reach the BackendStandIn and be readable from the
 * local address table. The country list must stay readable after the address is cleared. standIn
 * is started before each test and stopped after it, and the database is closed after it.
 */
package address

import android.app.Application
import io.dalvevio.android.address.model.HomeAddressDTO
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

/** The home address and the countries as the address screens store and read them (home_address, countries). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddressRepositoryTest {
    private val standIn = BackendStandIn()
    private val db = testDatabase()
    private val repository = AddressRepository2(standInApi(), db.countryDao(), db.settingsDao(), db.homeAddressDao()).withCallLayer()

    @Before fun start() = standIn.start()
    @After fun stop() {
        standIn.stop()
        db.close()
    }

    @Test
    fun savedAddressAndTheCountriesReadBack() = runBlocking {
        val sent = HomeAddressDTO("address-2", "GB", "1 High Street", null, "Leeds", "LS1 1AA")
        // updateAddress emits LOADING first, so the test waits for the first other status, which
        // must be SUCCESS.
        assertEquals(Resource.Status.SUCCESS, repository.updateAddress(sent).first { it.status != Resource.Status.LOADING }.status)

        assertEquals("Leeds", standIn.homeAddress.asJsonObject["city"].asString)
        assertEquals("Leeds", repository.observeAddress().first()?.city)

        repository.clearAddress()
        // clearAddress leaves the countries table alone, so GB still maps to its country name.
        assertEquals("United Kingdom", repository.observeCountry("GB").first().countryName)
    }
}
