package currency

import android.app.Application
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
import welmerel.LocalizedStringResolver

/** Currencies as the price texts read them (currencies). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CurrencyRepositoryTest {
    private val standIn = BackendStandIn()
    private val db = testDatabase()
    private val repository = CurrencyRepository(standInApi(), db.currencyDao(), object : LocalizedStringResolver() {
        override fun getString2(resId: Int) = "pence"
    }).withCallLayer()

    @Before fun start() = standIn.start()
    @After fun stop() {
        standIn.stop()
        db.close()
    }

    @Test
    fun refreshedCurrencyReadsBackByItsCode() = runBlocking {
        repository.refresh()

        val pound = repository.observeByCode("GBP").first()
        assertEquals("£" to "p", pound.mainUnitSymbol to pound.subUnitSymbol)
    }
}
