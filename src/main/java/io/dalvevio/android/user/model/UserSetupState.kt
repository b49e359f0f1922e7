package io.dalvevio.android.user.model

import io.dalvevio.android.util.DTO

/**
 * Setup state of the user
 */
data class UserSetupState(
    val address: State,
    val tariff: State,
    val car: State,
    val charger: State,
    val calroLorConfigTypePrompt: State,
    val pendingLegalDocuments: List<LegalDocumentDTO>
) : DTO
