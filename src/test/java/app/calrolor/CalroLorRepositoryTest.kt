/*
 * Runs CalroLorRepository against the BackendStandIn and an in-memory test database. Each routine
 * change is checked on both sides: the BackendStandIn's rules map and the local table read through
 * stored. The first test creates, switches off and deletes one routine in that order, and each
 * step starts from the row the previous step stored.
 */
package app.calrolor

import android.app.Application
import io.dalvevio.android.charge.rule.model.CalroLorDB
import app.charge.state.Success
import io.dalvevio.android.util.time.DayOfWeek
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.BackendStandIn
import testing.standInApi
import testing.testDatabase
import testing.withCallLayer

/** Routines (charge rules) as the routines screens save, switch and delete them (jobs R1, R2), in the app's Room tables. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalroLorRepositoryTest {

    private val standIn = BackendStandIn()
    private val db = testDatabase()
    private val repository = CalroLorRepository(standInApi(), db.calroLorDao(), db.nextSessionDao()).withCallLayer()
    /**
     * Reads the current row for id once; !! throws if no row exists.
     */
    private suspend fun stored(id: String) = db.calroLorDao().observeRule(id).first()!!

    @Before fun start() = standIn.start()
    @After fun stop() {
        standIn.stop()
        db.close()
    }

    /**
     * Builds the routine as a CalroLorDB and converts it with toDTO, the form insertRuleDto takes.
     */
    private fun routine(id: String = "", enabled: Boolean = true) = CalroLorDB(
        id = id, name = "School run", enabled = enabled, isMaxCharge = false, targetPercent = 80f,
        targetTime = 8 * 3600, repeatDow = listOf(DayOfWeek.MONDAY, DayOfWeek.FRIDAY),
        preset = io.dalvevio.android.charge.solar.domain.SolarType.SOLAR_BOOST,
    ).toDTO()

    @Test
    fun `a new routine is created, switched off and deleted on the backend and in the local table`() = runBlocking {
        val before = standIn.rules.keys.toSet()
        assertEquals(Success, repository.insertRuleDto(routine()))
        // The new routine's id is the one key the insert added to the BackendStandIn's rules;
        // single throws if none or more than one appeared.
        val id = (standIn.rules.keys - before).single()
        assertEquals("School run", stored(id).name)

        // R1: the switch sends the same routine with enabled flipped.
        assertEquals(Success, repository.insertRuleDto(stored(id).copy(enabled = false).toDTO()))
        assertFalse(standIn.rules.getValue(id)["enabled"].asBoolean)
        assertFalse(stored(id).enabled)

        // R2: delete must delete.
        assertEquals(Success, repository.deleteRule(stored(id)))
        assertTrue(standIn.requests.any { it.startsWith("DELETE") && it.contains("v1/chargeRules/$id") })
        // A key set equal to the one taken before the insert means the delete removed exactly the
        // created routine.
        assertEquals(before, standIn.rules.keys.toSet())
        assertTrue(db.calroLorDao().observeRules().first().none { it.id == id })
    }

    @Test
    fun `the next session's rule is fetched for the preconditioning and departure screens`() = runBlocking {
        repository.clearNextSessionInfo()
        // After clearNextSessionInfo, the first emitted list must carry the BackendStandIn's first
        // rule.
        assertEquals(standIn.rules.keys.first(), repository.observeRuleList().first().rule.id)
    }
}
