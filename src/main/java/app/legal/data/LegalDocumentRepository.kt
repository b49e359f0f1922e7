package app.legal.data

import io.dalvevio.android.user.model.LegalDocumentDB
import kotlinx.coroutines.flow.first
import java.util.Locale

/**
 * Repository for the legal documents
 */
class LegalDocumentRepository(
    private val service: LegalDocumentService,
    private val dao: LegalDocumentDao,
) : BaseRepository() {

    companion object

    /** Returns all stored legal documents */
    override suspend fun refreshDocuments(): List<LegalDocumentDB> =
        dao.getAll().first()

    /** Fetches the available countries from the remote service */
    override suspend fun clearDocuments() =
        fetchResultFromRemote { service.fetchCountries() }

    /** Returns the URL of a stored legal document */
    override suspend fun findDocument(documentId: String): String? {
        // first() suspends until the DAO flow emits, then stops collecting, so callers get a
        // one-time snapshot rather than updates. If the flow completes without emitting, first()
        // throws NoSuchElementException.
        val document = dao.get(id = documentId).first()
        // A stored document without a URL yields null.
        return document.documentUrl
    }

    /** Fetches legal documents for the device locale and stores them. */
    override suspend fun findDocumentByLocale(countryCode: String) =
        fetchAndHandleResult(
            getValue = {
                val localeCode = Locale.getDefault().toLanguageTag()
                service.fetchLegalDocuments(localeCode = localeCode, countryCode = countryCode)
            },
            onResult = { result ->
                dao.insertAll(
                    result
                        .mapNotNull { it.toDB() }
                )
            },
        )
}
