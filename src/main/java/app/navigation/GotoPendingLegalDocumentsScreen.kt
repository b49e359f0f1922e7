package app.navigation

import io.dalvevio.android.user.model.LegalDocumentDB

/**
 * Not a data class: equality is by identity.
 */
class GotoPendingLegalDocumentsScreen (
    val pendingLegalDocuments: List<LegalDocumentDB>,
    val requiresAcceptance: Boolean,
): NavigationDestination()
