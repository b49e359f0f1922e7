/*
 * Holds tariff filters with matching tariff IDs, where the exact match may be null.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO

data class UserSelectableFilterDTO(
    val filters: List<TariffFilterDTO>,
    val matchingTariffIds: List<String>,
    val exactMatchingTariffId: String?
) : DTO
