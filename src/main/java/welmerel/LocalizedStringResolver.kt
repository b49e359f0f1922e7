/*
 * Maps raw tariff and currency strings from data to user-facing text, using string resources that
 * a subclass loads through getString2. Any value without a mapping is returned unchanged.
 */
package welmerel

import io.dalvevio.android.R
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

abstract class LocalizedStringResolver {
    abstract fun getString2(
        resId: Int,
    ): String

    /**
     * Matching is exact and case-sensitive; null falls to the else branch and comes back as null.
     */
    fun translateCurrencyUnit(unit: String?): String? {
        return when (unit) {
            "pence" -> getString2(R.string.currency_for_gbp_minor)
            "öre" -> getString2(R.string.currency_for_sek_minor_singular)
            "ören" -> getString2(R.string.currency_for_sek_minor_plural)
            "cent" -> getString2(R.string.currency_for_usd_minor_singular)
            "cents" -> getString2(R.string.currency_for_usd_minor_plural)
            else -> unit
        }
    }

    fun translateWeekday(rawString: String): String {
        return when {
            rawString == "Weekday" ->
                getString2(R.string.period_group_title_weekday)

            rawString == "Weekend" ->
                getString2(R.string.period_group_title_weekend)

            else ->
                try {
                    // Other inputs match a DayOfWeek name ignoring case, so "monday" or "MONDAY"
                    // both become MONDAY, shown in full in the device's default locale. An unknown
                    // name makes first throw NoSuchElementException, and the raw string is
                    // returned.
                    DayOfWeek.entries
                        .first { day -> day.name.uppercase(Locale.ROOT) == rawString.uppercase(Locale.ROOT) }
                        .getDisplayName(
                            TextStyle.FULL,
                            Locale.getDefault(),
                        )
                } catch (e: NoSuchElementException) {
                    rawString
                }
        }
    }

    /**
     * Matching is exact: "True" maps to a resource, but "true" is returned as is.
     */
    fun translateFilterValue(rawString: String): String {
        return when (rawString) {
            "True" -> getString2(R.string.tariff_filter_display_value_for_true)
            "False" -> getString2(R.string.tariff_filter_display_value_for_false)
            "FIXED" -> getString2(R.string.tariff_filter_display_value_for_fixed)
            "TIME_OF_DAY" -> getString2(R.string.tariff_filter_display_value_for_time_of_day)
            "non smart" -> getString2(R.string.tariff_filter_display_value_for_non_smart)
            "smart" -> getString2(R.string.tariff_filter_display_value_for_smart)
            "NO_VALUE" -> getString2(R.string.tariff_filter_display_value_for_no_value)
            else -> rawString
        }
    }
}
