/*
 * Builds the converted schedule and period-group lists first, then swaps them into copies of the
 * tariff info and the daily tariff in a single copy, so the receiver is left unchanged.
 */
package app.tariffs

import io.dalvevio.android.electricity.model.PeriodGroupDB
import io.dalvevio.android.electricity.model.TariffPeriodDB
import io.dalvevio.android.electricity.model.UserDefinedDailyTimeSlot as UserDefinedDailyTimeSlot2

// Divides every stored price by 100.
fun TariffInfoContainerDB.convertToPence(convert: Boolean): TariffInfoContainerDB {
    if (!convert) return this
    val newTariffs = arrayListOf<PeriodGroupDB>()
    val newPricingSchedule = arrayListOf<UserDefinedDailyTimeSlot2>()
    // Without a daily tariff this list stays empty and is dropped, since the later ?.copy is
    // skipped.
    userDefinedDailyTariff?.pricingSchedule?.forEach { slot ->
        newPricingSchedule.add(slot.copy(price = slot.price.toPounds(true)))
    }
    tariffInfo?.periodGroups?.forEach { group ->
        val tariffs = arrayListOf<TariffPeriodDB>()
        group.tariffPeriods.forEach {
            // Each amount string is parsed as Float and divided, e.g. "30.0" becomes "0.3".
            tariffs.add(it.copy(costPerKWHAmount = it.costPerKWHAmount.toFloat().toPounds(true).toString()))
        }
        newTariffs.add(group.copy(tariffPeriods = tariffs))
    }
    return copy(
        tariffInfo = tariffInfo?.copy(
            highestPrice = tariffInfo.highestPrice.copy(
                amount = tariffInfo.highestPrice.amount.toFloat().toPounds(true).toString()
            ),
            lowestPrice = tariffInfo.lowestPrice.copy(
                amount = tariffInfo.lowestPrice.amount.toFloat().toPounds(true).toString()
            ),
            periodGroups = ArrayList(newTariffs)
        ),
        userDefinedDailyTariff = userDefinedDailyTariff?.copy(
            defaultPrice = userDefinedDailyTariff!!.defaultPrice.toPounds(true),
            pricingSchedule = ArrayList(newPricingSchedule)
        )
    )
}
