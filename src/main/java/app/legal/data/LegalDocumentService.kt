package app.legal.data

import app.data.PendingRequest
import io.dalvevio.android.address.model.CountryDTO
import io.dalvevio.android.user.model.LegalDocumentDTO
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Interface for the provided API endpoints for the legal documents
 */
interface LegalDocumentService {

    /** Fetches the legal documents from the remote service */
    @GET("v1/app-pre-login/legal-documents")
    fun fetchLegalDocuments(
        @Query(value = "localeCode") localeCode: String,
        @Query(value = "countryCode") countryCode: String,
    ): PendingRequest<List<LegalDocumentDTO>>

    /** Fetches the available countries from the remote service */
    @GET("v1/app-pre-login/countries")
    fun fetchCountries(): PendingRequest<List<CountryDTO>>
}
