/*
 * Carries the next session's data and converts it to its NextSessionInfoDB form.
 */
package io.dalvevio.android.charge.rule.model

import io.dalvevio.android.util.DTO

data class NextSessionInfoDTO(
    val rule: CalroLorDTO,
    val incrementRangeKm: Float,
    val incrementEnergyWh: Int,
    val peakPeriods: List<PeakPeriodDTO>? = null
)
: DTO
{
    // The id is always 1, so every converted result has the same id; the rule is converted and any
    // peak periods are copied into an ArrayList.
    fun toDB() =
        NextSessionInfoDB(
            id = 1,
            rule = rule.toCalroLorDB(),
            incrementRangeKm = incrementRangeKm,
            incrementEnergyWh = incrementEnergyWh,
            peakPeriods = peakPeriods?.let { ArrayList(it) }
        )
}
