package chart

/** A [RawBarValue] with each value expressed as a fraction of the highest Y-axis tick. */
data class NormalisedBarValue(
    val primary: Float,
    val secondary: Float?
)
