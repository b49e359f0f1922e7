/*
 * Describes one priced time slot and splits its Price into separate amount and currency fields for
 * storage.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO

data class TariffPeriod(
    val costPerKWH: Price,
    val durationMinutes: Int,
    val startTime: Long
) : DTO {
	fun toDB() = TariffPeriodDB(
		costPerKWH.amount,
		costPerKWH.currencyCode,
		durationMinutes,
		startTime
	)
}
