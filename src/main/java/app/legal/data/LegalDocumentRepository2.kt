/*
 * Declares the legal-documents repository as abstract lookups that subclasses supply;
 * getLegalGroups adds no logic of its own and only forwards to findDocumentByLocale.
 */
package app.legal.data

import app.charge.state.ResultState
import app.charge.state.ViewState
import io.dalvevio.android.repo.Repository
import io.dalvevio.android.user.model.LegalDocumentDB

abstract class LegalDocumentRepository2 : Repository() {
    abstract suspend fun getCountries(): ResultState
    abstract suspend fun findDocument(documentType: String): String?
    abstract suspend fun findDocumentByLocale(countryCode: String): ViewState
    abstract suspend fun getPendingLegalGroups(): List<LegalDocumentDB>

    /** Fetches and stores the legal documents of [countryCode]. */
    suspend fun getLegalGroups(countryCode: String) = findDocumentByLocale(countryCode)
}
