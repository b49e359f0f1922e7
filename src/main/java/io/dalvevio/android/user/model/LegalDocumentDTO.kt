/*
 * Describes one legal document for a country and locale, with a fallback description; toDB turns
 * it into the stored LegalDocumentDB form.
 */
package io.dalvevio.android.user.model

import io.dalvevio.android.util.DTO

import java.net.URL

data class LegalDocumentDTO(
    val documentType: String,
    val documentUrl: URL,
    val countryCode: String,
    val localeCode: String,
    val fallbackDescription: String,
) : DTO {

    /**
     * Copies every field unchanged except the URL, which is stored as its toString() text.
     */
    fun toDB() = LegalDocumentDB(
        documentType = documentType,
        documentUrl = documentUrl.toString(),
        countryCode = countryCode,
        localeCode = localeCode,
        fallbackDescription = fallbackDescription,
    )
}
