@file:JvmName("DayGroups")
package app.time

import io.dalvevio.android.util.time.DayOfWeek

// Kotlin names for the day sets that DayGroupsKt holds.
@Suppress("UNCHECKED_CAST")
val weekdays: Set<DayOfWeek> get() = DayGroupsKt.getWeekdays() as Set<DayOfWeek>
@Suppress("UNCHECKED_CAST")
val weekend: Set<DayOfWeek> get() = DayGroupsKt.getWeekend() as Set<DayOfWeek>
@Suppress("UNCHECKED_CAST")
val allDays: Set<DayOfWeek> get() = DayGroupsKt.getAllDays() as Set<DayOfWeek>
