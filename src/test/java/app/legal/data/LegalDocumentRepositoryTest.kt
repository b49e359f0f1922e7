package app.legal.data

import android.app.Application
import app.charge.state.Success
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

/** The legal documents of the user's country, stored for the legal screens (legal_documents). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegalDocumentRepositoryTest {
    private val standIn = BackendStandIn()
    private val db = testDatabase()
    private val repository = LegalDocumentRepository(standInApi(), db.legalDocumentDao()).withCallLayer()

    @Before fun start() = standIn.start()
    @After fun stop() {
        standIn.stop()
        db.close()
    }

    @Test
    fun documentsOfTheCountryAreStoredAndFoundByType() = runBlocking {
        // Before any fetch the DAO is empty, so the lookup by type gives null.
        assertEquals(null, repository.findDocument("MOBILE_TERMS_AND_CONDITIONS"))
        assertEquals(Success, repository.findDocumentByLocale("GB"))

        assertEquals(2, repository.getPendingLegalGroups().size)
        assertEquals("https://localhost/legal/terms", repository.findDocument("MOBILE_TERMS_AND_CONDITIONS"))
        // another country's documents (none here) replace these
        repository.findDocumentByLocale("FR")
        // The FR fetch stores no documents and leaves no pending groups, so GB's stored documents
        // were removed rather than kept.
        assertEquals(0, repository.getPendingLegalGroups().size)
    }
}
