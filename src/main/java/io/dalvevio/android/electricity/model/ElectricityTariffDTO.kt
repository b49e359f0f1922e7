/*
 * Holds one electricity tariff as an immutable value implementing DTO: supplier and tariff display
 * text, currency, weekday and weekend Double price lists with a period length in minutes, plus an
 * optional definition, flags and filters.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO

data class ElectricityTariffDTO(
    val id: String?,
    val supplierId: String,
    val supplierDisplayName: String,
    val tariffDisplayName: String,
    val tariffDisplayInfo: String?,
    val tariffFullName: String?,
    val currencyCode: String = "",
    val currencyUnit: String,
    val logoUrl: String?,
    val weekdayTariff: List<Double>,
    val weekendTariff: List<Double>,
    val periodLengthInMinutes: Int,
    val timeZone: String?,
    val definition: ElectricityTariffDefinitionDTO?,
    val dualPricedTariff: Boolean?,
    val timeDependentPowerId: String?,
    val userSelectableFilters: UserSelectableFilterDTO?
) : DTO
