/*
 * Holds a charge curve as x/y points with optional now and target markers, and can resample it.
 * extrapolate rejects curves with fewer than two points or out-of-order x values. It then linearly
 * interpolates the points onto total evenly spaced slots and lifts every y by 5% of the peak y. It
 * maps the now and target markers onto the same slot scale and returns a new instance.
 */
package io.dalvevio.android.charge.session.model

import io.dalvevio.android.util.DTO

data class ChargeGraphDTO(val points: List<Point>, var now: Point?, val target: Point?, val yUnit: GraphUnit? = GraphUnit.WH) : DTO {
    enum class GraphUnit(displayUnit: String) {
        WH("Wh"), KM("km"), MI("mi"), PERCENT("%");
    }

    data class Point(val x: Float, val y: Float) : DTO {
        constructor(pair: Pair<Float, Float>) : this(pair.first, pair.second)

        fun toDebugString(): String = "$x->$y"
    }

    constructor(
        pointPairs: Collection<Pair<Float, Float>>,
        nowPair: Pair<Float, Float>,
        targetPair: Pair<Float, Float>,
        yUnit: GraphUnit
    ) : this(pointPairs.map { Point(it) }, Point(nowPair), Point(targetPair), yUnit)

    /**
     * The marker has already been shifted so the curve's minimum x is 0, and its x becomes its
     * share of the span times total: x 30 over a span of 60 with total 100 gives 50.
     */
    private fun extrapolatePoint(nowPoint: Point?, total: Int, maxOfPower: Float, delta: Float): Point? =
        if (nowPoint != null) {
            Point(x = nowPoint.x * (total / maxOfPower), y = nowPoint.y + delta)
        } else {
            null
        }

    /**
     * Resamples the curve into [total] evenly spaced points by linear interpolation, shifted up by 5% of the peak.
     * Returns null when there are fewer than two points or the points are not in ascending x order.
     */
    fun extrapolate(total: Int): ChargeGraphDTO? {
        var isUnsorted = false
        var previousPoint = Point(-1f, -1f)

        for (point in points) {
            // Equal x values count as unsorted only when both are 0, so a repeated leading 0
            // rejects the curve while other repeats pass.
            if (previousPoint.x > point.x || previousPoint.x == point.x && point.x == 0f) {
                isUnsorted = true
                break
            }
            previousPoint = point
        }

        if (points.size < 2 || isUnsorted) {
            return null
        }

        val maxPower = points.maxByOrNull { it.y }!!
        val delta = maxPower.y * 0.05f;

        val minOfTime = points.minByOrNull { it.x }!!.x
        val maxOfPower = points.maxByOrNull { it.x }!!.x

        // This is the step between slots: slot i samples x = minimum + i * step, so the maximum x
        // itself is never sampled.
        val timeRange = (maxOfPower - minOfTime) / total

        val result = mutableListOf<Point>()

        var firstIndex = 0

        while (firstIndex < total) {
            var lowerIndex = 0
            var upperIndex = 1

            val time = firstIndex * timeRange + minOfTime

            while (points[upperIndex].x < time && lowerIndex < points.size - 1) {
                lowerIndex++
                upperIndex++
            }

            val (x1, y1) = points[lowerIndex]
            val (x2, y2) = points[upperIndex]

            // With points (0,10) and (10,30), time 5 gives percent 0.5 and power 20.
            val percent = (time - x1) / (x2 - x1)
            val power = y1 + ((y2 - y1) * percent)

            result.add(Point(firstIndex.toFloat(), power + delta))

            firstIndex++
        }

        return ChargeGraphDTO(
            result,
            now = extrapolatePoint(now?.let { it.copy(x = it.x - minOfTime) }, total, maxOfPower - minOfTime, delta),
            target = extrapolatePoint(target?.let { it.copy(x = it.x - minOfTime) }, total, maxOfPower - minOfTime, delta),
            yUnit
        )
    }
}
