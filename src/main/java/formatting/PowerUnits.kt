package formatting

import app.util.map.ErrorMessageFormatter

/** Watts as kW text (no grouping, at most [maxFractionDigits] decimals), as the custom-car form shows them. */
fun Int.formatW(maxFractionDigits: Int): String = ErrorMessageFormatter.format(this, maxFractionDigits)

/** Watt-hours as kWh text, in the same way as [formatW]. */
fun Int.formatWh(maxFractionDigits: Int): String = ErrorMessageFormatter.format(this, maxFractionDigits)
