/*
 * The legal screen's loaded state: documents, accept button state and title.
 */
package setup.viewmodel

import app.charge.state.TextResource
import app.legal.LegalDocumentWithDisplayName
import io.dalvevio.android.common.viewmodel.ButtonState

/**
 * Copied with a new button state around each agreement submission.
 */
data class LegalDocumentsLoaded(
    val legalDocuments: List<LegalDocumentWithDisplayName>,
    val acceptButtonState: ButtonState,
    val title: TextResource,
) : LegalScreenState()
