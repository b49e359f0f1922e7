/*
 * Draws an animated bar chart of `GraphData` on a `Canvas` and lets the user pick a bar by
 * pressing or dragging horizontally. On each draw, the composable works out the layout: a left
 * y-axis gutter, right padding, a bar width from the range-dependent spacing, and the baseline
 * distance `y0`. It then calls `DrawScope` helpers to paint the grid and labels, then every bar,
 * then the selected bar again in highlight colours with a vertical line. The gesture handlers
 * rebuild the same geometry from the pointer-input size, map an x position to a bar index, and
 * write the shared `selectedIndex` state that the `Canvas` reads. Every selection change is
 * reported through `onBarSelected`, and a grow-in progress from 0 to 1 scales all bar heights.
 */
package sessions.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.charge.state.asString
import app.ui.theme.ChartBarPrimary
import app.ui.theme.ChartBarSecondary
import app.ui.theme.ChartGridLine
import app.ui.theme.ChartSelectedBarPrimary
import app.ui.theme.ChartSelectedBarSecondary
import app.ui.theme.ChartSelectionLine
import chart.GraphData
import chart.NormalisedBarValue
import io.dalvevio.android.sessions.model.GraphRange
import kotlin.math.abs
import kotlin.math.floor

/**
 * `graphData.units` must not be empty: `minBy` throws on an empty list, and a `barCount` of 0
 * divides by zero in the bar width. `onBarSelected` receives a bar index and that bar's right edge
 * in pixels measured from the y-axis, or -1 and -1 when the selection clears.
 */
@Composable
fun UsageGraph(
    graphData: GraphData,
    modifier: Modifier = Modifier,
    onBarSelected: (Int, Int) -> Unit
) {
    val textMeasurer = rememberTextMeasurer()
    // Reference label used to reserve vertical space for the x-axis labels
    val sampleLabelLayout = remember { textMeasurer.measure("30 Sat Feb") }
    // The `Animatable` is remembered without a key, so new data within the same range keeps
    // progress at 1 and the bars show at full height at once.
    val barAnimationProgress = remember { Animatable(0f) }
    val textStyle = MaterialTheme.typography.labelSmall
    val unitsLabel = graphData.yAxisUnit.asString()
    val barCount = graphData.units.size
    val haptic = LocalHapticFeedback.current
    // Keyed on `graphData`, so any new data resets the selection to -1. Drawing and the press
    // handler both treat -1 as "no bar selected".
    val selectedIndex = rememberSaveable(graphData) { mutableIntStateOf(-1) }
    val isDragging = remember { mutableStateOf(false) }

    // Keyed on the range name, so the grow-in replays only when the range changes. The zero-length
    // `animateTo` jumps to 0 first, so the bars restart from empty even if a previous run stopped
    // part way.
    LaunchedEffect(graphData.graphRange.name) {
        barAnimationProgress.animateTo(0f, animationSpec = tween(durationMillis = 0))
        barAnimationProgress.animateTo(1f, animationSpec = tween(durationMillis = 1_000))
    }

    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.38f)
            .pointerInput(graphData) {
                // Both detectors are keyed on `graphData`. They restart with the new bar count and
                // spacing, and they read the pointer-input size once when they start.
                awaitTapSelection(
                    graphData = graphData,
                    selectedIndex = selectedIndex,
                    isDragging = isDragging,
                    barCount = barCount,
                    haptic = haptic,
                    onBarSelected = onBarSelected
                )
            }
            .pointerInput(graphData) {
                awaitDragSelection(
                    graphData = graphData,
                    selectedIndex = selectedIndex,
                    barCount = barCount,
                    haptic = haptic,
                    onBarSelected = onBarSelected
                )
            }
    ) {
        // This geometry (gutter, end padding, spacing, bar width) is recomputed on its own in
        // `awaitTapSelection` and `awaitDragSelection`. Changing one copy and not the others makes
        // touches land on the wrong bar.
        val yAxisWidthPx = yAxisWidth.toPx()
        val graphEndPaddingPx = graphEndPadding.toPx()
        val barSpacingPx = spacingForRange(graphData).toPx()

        val width = size.width - yAxisWidthPx - graphEndPaddingPx
        // If any primary value is below zero, `y0` is halved, which leaves the lower half of the
        // bar area free below the baseline.
        val hasNegative = graphData.units.minBy { it.primary }.primary < 0f
        // Reserves the x-axis label strip plus a 10dp gap. `drawYAxisLine` stops at the same
        // point.
        val height = size.height - sampleLabelLayout.size.height - 10.dp.toPx()
        // Bars use 6/7 of the height, the top 1/7 is left free
        val height85 = 0.85714287f * height

        // `y0` is the pixel length of a normalised value of 1, and bars stand on a baseline at
        // `size.height / 7 + y0`. Example: a canvas 700 px high with a 30 px label and a 30 px gap
        // gives height 640 and `height85` ≈ 548.6, so `y0` is 548.6, or 274.3 when negatives
        // exist.
        val y0 = if (!hasNegative) height85 else height85 / 2f

        // Example: a 300 px usable width, 7 bars and 25 px spacing give (300 − 150) / 7 ≈ 21.4 px
        // per bar.
        val barWidth = (width - barSpacingPx * (barCount - 1)) / barCount.toFloat()

        // The drawing order matters: grid and labels first, all bars over them, then the selected
        // bar on top.
        drawChartContent(
            graphData = graphData,
            textMeasurer = textMeasurer,
            textStyle = textStyle,
            xAxisLabels = graphData.xAxisLabels,
            xAxisPadding = sampleLabelLayout.size.height.toFloat(),
            yAxisWidth = yAxisWidthPx,
            graphEndPadding = graphEndPaddingPx,
            zeroY = y0,
            spacingPx = barSpacingPx,
            barWidthPx = barWidth,
            yAxisUnitsLabel = unitsLabel
        )

        drawBarSeries(
            graphData = graphData,
            yAxisWidth = yAxisWidthPx,
            y0 = y0,
            primarySecondaryBarWidth = barWidth,
            spacing = barSpacingPx,
            animProgress = barAnimationProgress.value
        )

        // The selected bar is painted a second time over its normal version, in the selected
        // colours.
        if (selectedIndex.value != -1) {
            drawSelectionLine(
                graphData = graphData,
                selectedIndex = selectedIndex,
                yAxisWidth = yAxisWidthPx,
                y0 = y0,
                primarySecondaryBarWidth = barWidth,
                spacing = barSpacingPx,
                animProgress = barAnimationProgress.value
            )
        }
    }
}

private val yAxisWidth = 40.dp
private val graphEndPadding = 20.dp
private val strokeWidth = 3.dp

/**
 * Both drawing and hit-testing call this, so they always agree on the gap between bars.
 */
private fun spacingForRange(graphData: GraphData): Dp {
    return when (graphData.graphRange) {
        GraphRange.YEAR -> 5.dp
        GraphRange.WEEK -> 25.dp
        else -> 2.dp
    }
}

/**
 * All bars are drawn unselected here, including the selected one, which `drawSelectionLine` then
 * paints over.
 */
private fun DrawScope.drawBarSeries(
    graphData: GraphData,
    yAxisWidth: Float,
    y0: Float,
    primarySecondaryBarWidth: Float,
    spacing: Float,
    animProgress: Float
) {
    // The 3dp `strokeWidth` serves only as this corner radius, and only the top two corners are
    // rounded.
    val cornerRadius = CornerRadius(strokeWidth.toPx(), strokeWidth.toPx())
    graphData.units.forEachIndexed { index, value ->
        drawBar(
            yAxisWidth = yAxisWidth,
            value = IndexedValue(index, value),
            y0 = y0,
            primarySecondaryBarWidth = primarySecondaryBarWidth,
            spacing = spacing,
            cornerRadius = cornerRadius,
            animProgress = animProgress,
            isSelected = false
        )
    }
}

private fun DrawScope.drawChartContent(
    graphData: GraphData,
    textMeasurer: TextMeasurer,
    textStyle: TextStyle,
    xAxisLabels: List<String>,
    xAxisPadding: Float,
    yAxisWidth: Float,
    graphEndPadding: Float,
    zeroY: Float,
    spacingPx: Float,
    barWidthPx: Float,
    yAxisUnitsLabel: String
) {
    // Dashes are 1dp on and 5dp off, with a 6dp phase. The y-axis and all non-zero grid lines
    // share this effect.
    val dashEffect = PathEffect.dashPathEffect(floatArrayOf(1.dp.toPx(), 5.dp.toPx()), 6.dp.toPx())
    drawYAxisLine(yAxisWidth, xAxisPadding, dashEffect)

    // The zero line is recognised only by its label text being exactly "0".
    graphData.yAxisLines.forEach { line ->
        val isZeroLine = line.label == "0"
        // The zero line is labelled with the units instead of "0"
        val labelText = if (!isZeroLine) line.label else yAxisUnitsLabel
        val measured = textMeasurer.measure(labelText)
        // This is the same formula as a bar's top at full progress, so a bar whose value equals a
        // line's `normalizedValue` reaches that line. Example: height 700, `zeroY` 548.6 and value
        // 0.5 give 100 + 274.3 = 374.3.
        val rawY = size.height * 0.14285715f + (1f - line.normalizedValue) * zeroY
        // The zero-line label sits fully above its line, while other labels are centred on theirs.
        drawAxisLabel(labelText, textMeasurer, textStyle, yAxisWidth, measured, rawY, isZeroLine)
        drawXAxisLine(yAxisWidth, rawY, graphEndPadding, isZeroLine, dashEffect)
    }

    drawXAxisLabels(
        xAxisLabels = xAxisLabels,
        xAxisPadding = xAxisPadding,
        yAxisWidth = yAxisWidth,
        spacing = spacingPx,
        primarySecondaryBarWidth = barWidthPx,
        textMeasurer = textMeasurer,
        textStyle = textStyle,
        graphRange = graphData.graphRange
    )
}

private fun DrawScope.drawSelectionLine(
    graphData: GraphData,
    selectedIndex: MutableState<Int>,
    yAxisWidth: Float,
    y0: Float,
    primarySecondaryBarWidth: Float,
    spacing: Float,
    animProgress: Float
) {
    val cornerRadius = CornerRadius(strokeWidth.toPx(), strokeWidth.toPx())
    drawBar(
        yAxisWidth = yAxisWidth,
        value = IndexedValue(selectedIndex.value, graphData.units[selectedIndex.value]),
        y0 = y0,
        primarySecondaryBarWidth = primarySecondaryBarWidth,
        spacing = spacing,
        cornerRadius = cornerRadius,
        animProgress = animProgress,
        isSelected = true,
        primaryColor = ChartSelectedBarPrimary,
        secondaryColor = ChartSelectedBarSecondary
    )
}

private fun DrawScope.drawBar(
    yAxisWidth: Float,
    value: IndexedValue<NormalisedBarValue>,
    y0: Float,
    primarySecondaryBarWidth: Float,
    spacing: Float,
    cornerRadius: CornerRadius,
    animProgress: Float,
    isSelected: Boolean,
    primaryColor: Color = ChartBarPrimary,
    secondaryColor: Color = ChartBarSecondary
) {
    // The chart area starts below a top margin of 1/7 of the height
    val barTop = size.height * 0.14285715f + (1 - value.value.primary * animProgress) * y0
    val step = primarySecondaryBarWidth + spacing
    val topLeft = Offset(
        x = yAxisWidth + value.index * step,
        y = barTop
    )

    val primaryPath = Path()
    // The height grows with progress while the top moves up by the same amount, which keeps the
    // bottom edge fixed.
    val primaryHeight = value.value.primary * y0 * animProgress
    primaryPath.addRoundRect(
        RoundRect(
            rect = Rect(topLeft, Size(primarySecondaryBarWidth, primaryHeight)),
            topLeft = cornerRadius,
            topRight = cornerRadius
        )
    )
    drawPath(primaryPath, primaryColor)

    value.value.secondary?.let { secondary ->
        val secondaryPath = Path()
        // The secondary height uses the progress squared, so it lags behind the primary: at
        // progress 0.5 it is a quarter of its final height while the primary is at half. It starts
        // at the primary's top edge and is drawn after it, so it covers the primary from the top
        // downward.
        val secondaryHeight = secondary * y0 * animProgress * animProgress
        secondaryPath.addRoundRect(
            RoundRect(
                rect = Rect(topLeft, Size(primarySecondaryBarWidth, secondaryHeight)),
                topLeft = cornerRadius,
                topRight = cornerRadius
            )
        )
        drawPath(secondaryPath, secondaryColor)
    }

    if (isSelected) {
        // Horizontal centre of the bar, using the same step as `topLeft`.
        val centreX = yAxisWidth + value.index * step + primarySecondaryBarWidth / 2
        val lineColor = ChartSelectionLine
        // The line runs from the top of the chart area down to the bar's full-height top. It
        // ignores the animation progress, so it marks where the bar ends once grown.
        drawLine(
            color = lineColor,
            start = Offset(
                x = centreX,
                y = size.height * 0.14285715f + (1 - value.value.primary) * y0
            ),
            end = Offset(
                x = centreX,
                y = size.height * 0.14285715f
            )
        )
    }
}

private fun DrawScope.drawXAxisLine(
    yAxisWidth: Float,
    y: Float,
    graphEndPadding: Float,
    hasZeroLine: Boolean,
    pathEffect: PathEffect
) {
    // The zero line is drawn solid; every other grid line gets the dash effect.
    drawLine(
        color = ChartGridLine,
        start = Offset(
            x = yAxisWidth,
            y = y
        ),
        end = Offset(
            x = size.width - graphEndPadding,
            y = y
        ),
        strokeWidth = 1.dp.toPx(),
        cap = StrokeCap.Round,
        pathEffect = if (!hasZeroLine) pathEffect else null
    )
}

private fun DrawScope.drawYAxisLine(
    yAxisWidth: Float,
    xAxisPadding: Float,
    pathEffect: PathEffect
) {
    // The dashed axis runs from the canvas top down to the start of the gap above the x-axis
    // labels.
    drawLine(
        color = ChartGridLine,
        start = Offset(
            x = yAxisWidth,
            y = 0f
        ),
        end = Offset(
            x = yAxisWidth,
            y = size.height - xAxisPadding - 10.dp.toPx()
        ),
        strokeWidth = 1.dp.toPx(),
        cap = StrokeCap.Round,
        pathEffect = pathEffect
    )
}

private fun DrawScope.drawAxisLabel(
    text: String,
    textMeasurer: TextMeasurer,
    textStyle: TextStyle,
    yAxisWidth: Float,
    textLayout: TextLayoutResult,
    rawY: Float,
    hasZeroLine: Boolean
) {
    val gap = 4.dp.toPx()
    // The label is right-aligned 4dp left of the axis. Because the half height uses integer
    // division, the centring can be off by half a pixel.
    drawText(
        textMeasurer = textMeasurer,
        text = text,
        topLeft = Offset(
            x = yAxisWidth - textLayout.size.width - gap,
            y = rawY - (if (!hasZeroLine) textLayout.size.height / 2 else textLayout.size.height)
        ),
        style = textStyle
    )
}

fun DrawScope.drawXAxisLabels(
    xAxisLabels: List<String>,
    xAxisPadding: Float,
    yAxisWidth: Float,
    spacing: Float,
    primarySecondaryBarWidth: Float,
    textMeasurer: TextMeasurer,
    textStyle: TextStyle,
    graphRange: GraphRange
) {
    // A label shows where its display index is a multiple of this step. `DAY` and any range not
    // listed fall into the step of 6.
    val step = when (graphRange) {
        GraphRange.YEAR -> 1
        GraphRange.MONTH -> 5
        GraphRange.WEEK -> 1
        else -> 6
    }
    xAxisLabels.forEachIndexed { index, label ->
        val displayIndex = when (graphRange) {
            GraphRange.DAY -> index
            else -> index + 1
        }
        // `&&` binds tighter than `||`, so `isRegularLabel` filters only the step multiples.
        // Example: a 31-label `MONTH` shows 1, 5, 10, 15, 20, 25 and 31, with 30 dropped; a
        // 30-label month shows 1, 5, …, 30. A 24-label `DAY` shows 0, 6, 12, 18 and 22.
        if (displayIndex % step == 0 && isRegularLabel(graphRange, xAxisLabels, displayIndex) ||
            index == 0 ||
            isMonthEndLabel(graphRange, displayIndex, xAxisLabels) ||
            isDayPenultimateLabel(graphRange, displayIndex, xAxisLabels)
        ) {
            val layout = textMeasurer.measure(label)
            // Centres the label under its bar, using the same step as the bars.
            val xPos = yAxisWidth + index * (primarySecondaryBarWidth + spacing) + primarySecondaryBarWidth / 2 - layout.size.width / 2
            drawText(
                textMeasurer = textMeasurer,
                text = label,
                topLeft = Offset(
                    x = xPos,
                    y = size.height - xAxisPadding
                ),
                style = textStyle
            )
        }
    }
}

/**
 * With 1-based display indices, this is true only for the last label of a `MONTH`.
 */
private fun isMonthEndLabel(range: GraphRange, displayIndex: Int, labels: List<String>) =
    range == GraphRange.MONTH && displayIndex == labels.lastIndex + 1

/**
 * False only for display index 30 in a 31-label `MONTH`, which stops a label from appearing next
 * to the month-end one.
 */
private fun isRegularLabel(range: GraphRange, labels: List<String>, index: Int) =
    range != GraphRange.MONTH || labels.size != 31 || index != 30

/**
 * For `DAY`, the display index equals the list index, so this picks the second-to-last label.
 */
private fun isDayPenultimateLabel(range: GraphRange, displayIndex: Int, labels: List<String>) =
    range == GraphRange.DAY && displayIndex == labels.lastIndex - 1

private fun computeBarIndex(
    x: Float,
    yAxisWidthPx: Float,
    barWidthPx: Float,
    spacingPx: Float,
    barCount: Int
): Int {
    // Rounds down to the step, so bar k takes offsets from k to k + 1 steps past the
    // y-axis. With a 40 px step, an offset of 25 px gives 0.625, which rounds down to 0. Touches left
    // of the axis or in the end padding are clamped to the first or last bar.
    val raw = floor((x - yAxisWidthPx) / (barWidthPx + spacingPx)).toInt()
    return raw.coerceAtMost(barCount - 1).coerceAtLeast(0)
}

private fun setSelectionIndex(
    graphData: GraphData,
    index: Int,
    selectedIndex: MutableState<Int>,
    barWidthPx: Float,
    spacingPx: Float,
    onBarSelected: (Int, Int) -> Unit
) {
    // Bars without any value cannot be selected
    if (abs(graphData.units[index].primary - 0.0) > 0.0001 ||
        abs((graphData.units[index].secondary ?: 0f) - 0f) > 0.0001
    ) {
        // Example: bar width 30 and spacing 10 at index 2 give 3·30 + 2·10 = 110. That is the
        // right edge of bar 2 (which spans 80–110), measured from the y-axis, not from the canvas
        // edge.
        setSelectedIndex(selectedIndex, index, (index + 1) * barWidthPx + (index * spacingPx), onBarSelected)
    } else {
        // Landing on an empty bar clears any selection and reports -1 and -1.
        deselectBars(selectedIndex, onBarSelected)
    }
}

private fun setSelectedIndex(
    selectedIndex: MutableState<Int>,
    index: Int,
    xOffset: Float,
    onBarSelected: (Int, Int) -> Unit
) {
    // Writing this state makes the `Canvas` redraw with the new highlight.
    selectedIndex.value = index
    onBarSelected(index, xOffset.toInt())
}

private fun deselectBars(selectedIndex: MutableState<Int>, onBarSelected: (Int, Int) -> Unit) {
    // -1 and -1 is the "nothing selected" signal passed to the callback.
    setSelectedIndex(selectedIndex, -1, -1f, onBarSelected)
}

private suspend fun PointerInputScope.awaitTapSelection(
    graphData: GraphData,
    selectedIndex: MutableState<Int>,
    isDragging: MutableState<Boolean>,
    barCount: Int,
    haptic: HapticFeedback,
    onBarSelected: (Int, Int) -> Unit
) {
    // Computed once, when the gesture coroutine starts, from the pointer-input size. The values
    // refresh only when the `graphData` key restarts the coroutine.
    val yAxisWidthPx = yAxisWidth.toPx()
    val graphEndPaddingPx = graphEndPadding.toPx()
    val usableWidth = size.width - yAxisWidthPx - graphEndPaddingPx
    val spacingPx = spacingForRange(graphData).toPx()
    val barWidthPx = (usableWidth - spacingPx * (barCount - 1)) / barCount
    detectTapGestures(
        onPress = { offset ->
            val currentIndex = selectedIndex.value
            try {
                // A press selects a bar when nothing is selected, otherwise it clears the selection
                if (currentIndex == -1) {
                    // `isDragging` stays true for the whole press; the `finally` block resets it
                    // on release, cancellation or coroutine cancel.
                    isDragging.value = true
                    // The haptic pulse fires for any press that starts with nothing selected, even
                    // if the bar turns out empty and is not selected.
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    selectBarByOffset(
                        offset = offset,
                        graphData = graphData,
                        yAxisWidthPx = yAxisWidthPx,
                        barWidthPx = barWidthPx,
                        spacingPx = spacingPx,
                        barCount = barCount,
                        selectedIndex = selectedIndex,
                        onBarSelected = onBarSelected
                    )
                } else {
                    // A press while a bar is selected only clears it. Moving from one bar to
                    // another by tapping takes two presses.
                    deselectBars(selectedIndex, onBarSelected)
                }
                // Waits until the pointer lifts or the gesture is cancelled, so the `finally` runs
                // at the end of the press, not at its start.
                tryAwaitRelease()
            } finally {
                isDragging.value = false
            }
        }
    )
}

private fun selectBarByOffset(
    offset: Offset,
    graphData: GraphData,
    yAxisWidthPx: Float,
    barWidthPx: Float,
    spacingPx: Float,
    barCount: Int,
    selectedIndex: MutableState<Int>,
    onBarSelected: (Int, Int) -> Unit
) {
    // The x position is clamped to a bar index, and the emptiness check then decides between
    // selecting and clearing.
    setSelectionIndex(
        graphData,
        computeBarIndex(
            x = offset.x,
            yAxisWidthPx = yAxisWidthPx,
            barWidthPx = barWidthPx,
            spacingPx = spacingPx,
            barCount = barCount
        ),
        selectedIndex,
        barWidthPx,
        spacingPx,
        onBarSelected
    )
}

private suspend fun PointerInputScope.awaitDragSelection(
    graphData: GraphData,
    selectedIndex: MutableState<Int>,
    barCount: Int,
    haptic: HapticFeedback,
    onBarSelected: (Int, Int) -> Unit
) {
    val yAxisWidthPx = yAxisWidth.toPx()
    val graphEndPaddingPx = graphEndPadding.toPx()
    val usableWidth = size.width - yAxisWidthPx - graphEndPaddingPx
    val spacingPx = spacingForRange(graphData).toPx()
    val barWidthPx = (usableWidth - spacingPx * (barCount - 1)) / barCount
    // The empty `onDragEnd` leaves the last selected bar in place after the finger lifts.
    detectHorizontalDragGestures(
        onDragEnd = {}
    ) { change, _ ->
        val index = computeBarIndex(
            x = change.position.x,
            yAxisWidthPx = yAxisWidthPx,
            barWidthPx = barWidthPx,
            spacingPx = spacingPx,
            barCount = barCount
        )
        // The haptic fires whenever the index differs, including moving onto an empty bar that is
        // then cleared, and from -1 onto any bar.
        if (index != selectedIndex.value) {
            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
        // This runs on every drag event, even if the index is unchanged, so `onBarSelected` is
        // called again and again while dragging.
        setSelectionIndex(graphData, index, selectedIndex, barWidthPx, spacingPx, onBarSelected)
    }
}
