/*
 * Pairs a legal document type with a locale code as a DTO.
 */
package io.dalvevio.android.user.model

import io.dalvevio.android.util.DTO

data class AgreeLegalDocument(
    val documentType: String,
    val localeCode: String
) : DTO
