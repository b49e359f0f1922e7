/*
 * Provides display helpers for custom-tariff state. One reads a tariff state flow's current value
 * as Loaded. The other builds a label for a time slot's days from Android string resources.
 */
package io.dalvevio.android.electricity.viewmodel

import android.content.Context
import app.time.allDays
import app.time.weekdays
import app.time.weekend
import io.dalvevio.android.R
import io.dalvevio.android.util.time.DayOfWeek
import kotlinx.coroutines.flow.StateFlow

/**
 * This is an unchecked cast, so reading it while the flow holds any state other than Loaded throws
 * ClassCastException.
 */
val StateFlow<CustomTariffViewModel.TariffState>.asLoaded
    get() = value as CustomTariffViewModel.Loaded

fun CustomTariffViewModel.TimeSlot.describeDays(context: Context): String {
    val daysDescription =
        when {
            // The checks run in order. A set holding every day gets the single everyday label
            // before the weekdays and weekend checks are tried.
            days.containsAll(allDays) -> context.getString(R.string.custom_tariff_time_slot_everyday)
            // The weekdays label needs every weekdays member and no weekend member. A set with all
            // weekdays plus one weekend day falls through to the day-by-day list.
            days.containsAll(weekdays) && days.intersect(weekend).isEmpty() ->
                context.getString(R.string.custom_tariff_time_slot_weekdays)
            days.containsAll(weekend) && days.intersect(weekdays).isEmpty() ->
                context.getString(R.string.custom_tariff_time_slot_weekend)
            else ->
                with(mutableListOf<String>()) {
                    if (days.contains(DayOfWeek.MONDAY)) add(context.getString(R.string.btn_monday))
                    if (days.contains(DayOfWeek.TUESDAY)) add(context.getString(R.string.btn_tuesday))
                    if (days.contains(DayOfWeek.WEDNESDAY)) add(context.getString(R.string.btn_wednesday))
                    if (days.contains(DayOfWeek.THURSDAY)) add(context.getString(R.string.btn_thursday))
                    if (days.contains(DayOfWeek.FRIDAY)) add(context.getString(R.string.btn_friday))
                    if (days.contains(DayOfWeek.SATURDAY)) add(context.getString(R.string.btn_saturday))
                    if (days.contains(DayOfWeek.SUNDAY)) add(context.getString(R.string.btn_sunday))
                    // An empty days set produces an empty string here.
                    joinToString(" • ")
                }
        }
    return daysDescription
}
