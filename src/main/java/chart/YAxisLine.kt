/*
 * One grid line: its formatted tick label and its fraction of the top tick.
 */
package chart

data class YAxisLine(
    val label: String,
    val normalizedValue: Float
)
