/*
 * Pairs a stored legal document with a display name that may be null.
 */
package app.legal

import io.dalvevio.android.user.model.LegalDocumentDB

data class LegalDocumentWithDisplayName(
    val legalDocument: LegalDocumentDB,
    val documentDisplayName : String?
)
