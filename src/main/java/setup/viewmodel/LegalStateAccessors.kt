/*
 * Returns the current state, throwing ClassCastException unless the documents are loaded.
 */
package setup.viewmodel

import kotlinx.coroutines.flow.StateFlow

fun StateFlow<LegalScreenState>.requireLegalDocumentsLoaded(): LegalDocumentsLoaded = this.value as LegalDocumentsLoaded
