/*
 * Returns a copy of a custom tariff body with the default price and every timeslot price
 * multiplied by 100, or the same instance when convert is false.
 */
package app.tariffs

import io.dalvevio.android.electricity.model.CustomTariffBodyDTO
import io.dalvevio.android.electricity.model.Timeslot

fun CustomTariffBodyDTO.convertToPence(convert: Boolean): CustomTariffBodyDTO {
    if (!convert) return this
    val newList = arrayListOf<Timeslot>()
    pricingSchedule.forEach {
        newList.add(it.copy(price = it.price.toPence(true)))
    }
    return copy(defaultPrice = defaultPrice.toPence(true), pricingSchedule = ArrayList(newList))
}
