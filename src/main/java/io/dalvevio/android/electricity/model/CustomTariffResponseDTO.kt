/*
 * Holds error entries as untyped maps: lists keyed by string in slotErrors, plus a flat list in
 * generalErrors.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO

data class CustomTariffResponseDTO(
        val slotErrors: HashMap<String, ArrayList<HashMap<String, Any>>>,
        val generalErrors: ArrayList<HashMap<String, Any>>
) : DTO
