package app.legal.data

import io.dalvevio.android.user.model.LegalDocumentDB
import kotlinx.coroutines.flow.first
import java.util.Locale
import javax.inject.Inject

/**
 * Repository for the legal documents
 */
class LegalDocumentRepository @Inject constructor(
    private val service: LegalDocumentService,
    private val dao: LegalDocumentDao,
) : LegalDocumentRepository2() {

    companion object {}

    /** Returns all stored legal documents */
    override suspend fun getPendingLegalGroups(): List<LegalDocumentDB> =
        dao.getAll().first()

    /** Fetches the available countries from the remote service */
    override suspend fun getCountries() =
        fetchResultFromRemote { service.fetchCountries() }

    /** Returns the URL of a stored legal document */
    override suspend fun findDocument(documentId: String): String? {
        // first() suspends until the DAO flow emits, then stops collecting, so callers get a
        // one-time snapshot rather than updates. If the flow completes without emitting, first()
        // throws NoSuchElementException.
        val document = dao.get(documentId).first()
        // A document not stored (yet) yields null.
        return document?.documentUrl
    }

    /** Fetches legal documents for the device locale and stores them. */
    override suspend fun findDocumentByLocale(countryCode: String) =
        fetchAndHandleResult(
            createNetworkTask = {
                val localeCode = Locale.getDefault().toLanguageTag()
                service.fetchLegalDocuments(localeCode = localeCode, countryCode = countryCode)
            },
            handler = { result ->
                // The country's documents replace those of the country chosen before.
                dao.deleteAll()
                dao.insertAll(
                    result
                        .mapNotNull { it.toDB() }
                )
            },
        )
}
