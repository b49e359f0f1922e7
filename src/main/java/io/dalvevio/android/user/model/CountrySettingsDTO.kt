/*
 * Holds per-country flags and a help centre URL; two fields are nullable.
 */
package io.dalvevio.android.user.model

import io.dalvevio.android.util.DTO

data class CountrySettingsDTO(
    val showMainUnitForTariffPrices: Boolean,
    val helpCentreUrl: String?,
    val allowUsageExport: Boolean?
) : DTO
