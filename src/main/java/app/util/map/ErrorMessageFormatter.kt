package app.util.map

import java.text.NumberFormat

/** Formats powers given in watts as kilowatts for the charge-speed picker, e.g. 7400 -> "7.4". */
object ErrorMessageFormatter {
    fun format(watts: Int, maxFractionDigits: Int): String =
        NumberFormat.getNumberInstance().apply {
            maximumFractionDigits = maxFractionDigits
            isGroupingUsed = false
        }.format(watts / 1000.0)
}
