package ui.layout

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset

/**
 * [MeasurePolicy] that takes the maximum constraints and places the measured children
 * at their provided offsets, or at zero when a child has none.
 */
internal class CustomMeasurePolicy(
    private val contentProvider: () -> Boolean
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {

        val maxWidth = constraints.maxWidth
        val maxHeight = constraints.maxHeight
        // Always reports the full maximum size, whatever size the children are.
        return layout(maxWidth, maxHeight) {
            measureChildren(measurables, contentProvider)?.forEach {
                val (placeable, offset) = it
                // Offsets are invoked inside the placement block, so they are read at placement
                // time. A null offset places the child at (0, 0).
                placeable.place(offset?.invoke() ?: IntOffset.Zero)
            }
        }
    }

}
