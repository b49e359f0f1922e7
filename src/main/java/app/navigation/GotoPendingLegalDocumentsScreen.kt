package app.navigation

/**
 * Not a data class: equality is by identity, and list entries may be null.
 */
class GotoPendingLegalDocumentsScreen (
    val pendingLegalDocuments: List<LegalDocument<LegalDocumentContentData>?>,
    val requiresAcceptance: Boolean,
): NavigationDestination()
