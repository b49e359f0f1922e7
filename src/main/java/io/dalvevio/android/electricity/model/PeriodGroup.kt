/*
 * Groups tariff periods under a title and an optional start date.
 */
package io.dalvevio.android.electricity.model

import welmerel.LocalizedStringResolver

import io.dalvevio.android.util.DTO

import java.util.Date

data class PeriodGroup(
    val tariffPeriods: List<TariffPeriod>,
    val title: String,
    val startTime: Date?
): DTO {
    /**
     * Converts each period with its own toDB, translates the title as a weekday, and passes
     * startTime through unchanged, even when it is null.
     */
    fun toDB(rawStringTranslator: LocalizedStringResolver): PeriodGroupDB {
        return PeriodGroupDB(tariffPeriods.map { it.toDB() }, rawStringTranslator.translateWeekday(title), startTime)
    }
}
