/*
 * Converts prices between pounds and pence by dividing or multiplying by 100, for plain numbers
 * and for whole tariff models. The model versions rebuild nested lists with copied items and
 * return a new object, leaving the receiver as is.
 */
package app.tariffs

import io.dalvevio.android.electricity.model.PeriodGroup
import io.dalvevio.android.electricity.model.TariffInfo
import io.dalvevio.android.electricity.model.TariffInfoContainerDTO
import io.dalvevio.android.electricity.model.TariffPeriod
import io.dalvevio.android.electricity.model.UserDefinedDailyTimeSlot

/**
 * With convert false the value passes through; e.g. 1250.0.toPounds(true) gives 12.5.
 */
fun Double.toPounds(convert: Boolean): Double {
    return if (convert)
        this / 100
    else
        this
}

fun Float.toPounds(convert: Boolean): Float {
    return if (convert)
        this / 100
    else
        this
}

fun Double.toPence(convert: Boolean): Double {
    return if (convert)
        this * 100
    else
        this
}

fun Float.toPence(convert: Boolean): Float {
    return if (convert)
        this * 100
    else
        this
}

/**
 * Amounts are text, so each is parsed as Float, divided and written back with toString, e.g.
 * "25.0" becomes "0.25"; a non-numeric amount throws NumberFormatException.
 */
fun TariffInfo.toPounds(convert: Boolean): TariffInfo {
    if (!convert) return this
    val newTariffs = arrayListOf<PeriodGroup>()
    periodGroups.forEach { group ->
        val tariffs = arrayListOf<TariffPeriod>()
        group.tariffPeriods.forEach { period ->
            tariffs.add(period.copy(costPerKWH = period.costPerKWH.copy(amount = period.costPerKWH.amount.toFloat().toPounds(true).toString())))
        }
        newTariffs.add(group.copy(tariffPeriods = tariffs))
    }
    return copy(
        highestPrice = highestPrice.copy(amount = highestPrice.amount.toFloat().toPounds(true).toString()),
        lowestPrice = lowestPrice.copy(amount = lowestPrice.amount.toFloat().toPounds(true).toString()),
        periodGroups = newTariffs
    )
}

fun TariffInfoContainerDTO.toPounds(convert: Boolean): TariffInfoContainerDTO {
    if (!convert) return this
    val newPricingSchedule = arrayListOf<UserDefinedDailyTimeSlot>()
    // If pricingSchedule is null while the daily tariff exists, the copy gets an empty schedule.
    userDefinedDailyTariff?.pricingSchedule?.forEach { slot ->
        newPricingSchedule.add(slot.copy(price = slot.price.toPounds(true)))
    }
    return copy(tariffInfo = tariffInfo?.toPounds(true), userDefinedDailyTariff = userDefinedDailyTariff?.copy(defaultPrice = userDefinedDailyTariff.defaultPrice.toPounds(true), pricingSchedule = newPricingSchedule))
}
