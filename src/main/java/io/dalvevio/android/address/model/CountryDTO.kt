/*
 * Carries the same country data as Country under the DTO marker type, with every field read-only
 * and value equality from the data class.
 */
package io.dalvevio.android.address.model

import io.dalvevio.android.setting.model.UnitSystem
import io.dalvevio.android.util.Continent
import io.dalvevio.android.util.DTO

/**
 * Here timeDependentPowerId precedes flagUrl; named arguments keep mapping to or from Country
 * correct.
 */
data class CountryDTO(
    val countryCode: String,
    val countryName: String,
    val countryContinent: Continent,
    val currencyCode: String,
    val unitSystem: UnitSystem,
    val timeDependentPowerId: String?,
    val flagUrl: String,
    val showMainUnitForTariffPrices: Boolean,
    val helpCentreUrl: String?,
    val offlineHelpUrl: String?,
    val solarInfoUrl: String?
) : DTO
