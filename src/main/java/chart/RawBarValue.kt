package chart

/** A single bar in the chart with the same primary/secondary split as [NormalisedBarValue],
 *  but carrying raw (kWh or currency) values rather than normalised fractions. */
data class RawBarValue(
    val primary: Float,
    val secondary: Float?
)
