/*
 * Describes a country's display name, continent, currency, unit system and flag, plus optional
 * help, offline help, solar info and time-dependent power references.
 */
package io.dalvevio.android.address.model

import io.dalvevio.android.setting.model.UnitSystem
import io.dalvevio.android.util.Continent
import app.util.map.CarInfoModel

/**
 * Fields mirror CountryDTO, but flagUrl and timeDependentPowerId are declared in swapped order, so
 * positional construction must follow this list.
 */
class Country(
    val countryCode: String,
    val countryName: String,
    val countryContinent: Continent,
    val currencyCode: String,
    val unitSystem: UnitSystem,
    val flagUrl: String,
    val timeDependentPowerId: String?,
    val showMainUnitForTariffPrices: Boolean,
    val helpCentreUrl: String?,
    val offlineHelpUrl: String?,
    val solarInfoUrl: String?
) : CarInfoModel
