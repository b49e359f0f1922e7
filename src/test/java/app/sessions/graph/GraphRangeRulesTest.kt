/*
 * Checks the date arithmetic of GraphDateRange and DateRange, and the bar scaling of tickValues
 * and buildGraphData. GraphDateRange takes the range type, day, month and year, with -1 in the
 * fields a type does not use.
 */
package app.sessions.graph

import app.charge.state.TextResource
import app.stats.DateRange
import app.stats.GraphDateRange
import app.stats.toDateRange
import app.stats.toDateSpan
import chart.buildGraphData
import chart.RawBarValue
import chart.tickValues
import io.dalvevio.android.sessions.model.DataGranularity
import io.dalvevio.android.sessions.model.GraphRange
import io.dalvevio.android.sessions.viewmodel.DateRangeType
import java.text.NumberFormat
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class GraphRangeRulesTest {

    @Test
    fun rangesStepAcrossMonthAndYearEnds() {
        val march = GraphDateRange(GraphRange.MONTH, -1, 3, 2024)
        assertEquals(GraphDateRange(GraphRange.MONTH, -1, 2, 2024), march.previousRange())
        // Stepping past December rolls over to January of the next year.
        assertEquals(GraphDateRange(GraphRange.MONTH, -1, 1, 2025), GraphDateRange(GraphRange.MONTH, -1, 12, 2024).nextRange())

        val week = GraphDateRange(GraphRange.WEEK, 3, 1, 2025)
        // A week steps back seven days, from 3 Jan 2025 to 27 Dec 2024. Its bounds start on 28
        // Dec, so they cover the seven days ending on the given day.
        assertEquals(GraphDateRange(GraphRange.WEEK, 27, 12, 2024), week.previousRange())
        assertEquals(LocalDate.of(2024, 12, 28), week.rangeBounds().from)

        val day = GraphDateRange(GraphRange.DAY, 1, 3, 2024)
        // 2024 is a leap year, so the day before 1 March is 29 February.
        assertEquals(GraphDateRange(GraphRange.DAY, 29, 2, 2024), day.previousRange())
        assertEquals(DataGranularity.HALF_HOUR, day.granularityOf())
        assertEquals(LocalDate.of(2024, 2, 29), GraphDateRange(GraphRange.MONTH, -1, 2, 2024).rangeBounds().to)
    }

    @Test
    fun dateRangesGiveInclusiveSpans() {
        // 10 March 2024 falls in the span from Monday 4 to Sunday 10 March, and both ends are
        // included.
        val week = DateRange.Week(10, 3, 2024).toDateSpan()
        assertEquals(DateRangeType.WEEK, week.type)
        assertEquals(LocalDate.of(2024, 3, 4), week.start)
        assertEquals(LocalDate.of(2024, 3, 10), week.end)
        // The cast makes the call go through the DateRange type.
        assertEquals(LocalDate.of(2024, 2, 29), (DateRange.Month(2, 2024) as DateRange).toDateSpan().end)
        assertEquals(DateRange.Year(2023), GraphDateRange(GraphRange.YEAR, -1, -1, 2023).toDateRange())
    }

    @Test
    fun barsAreScaledToTheTopTick() {
        // The top tick is the first step at or above the maximum: 340 gives 0, 200, 400, and the
        // range -3 to 8 gives -10, 0, 10.
        assertEquals(listOf(0f, 200f, 400f), tickValues(0f, 340f))
        assertEquals(listOf(-10f, 0f, 10f), tickValues(-3f, 8f))

        val data = buildGraphData(
            listOf(RawBarValue(100f, 50f), RawBarValue(340f, null)), 0f, 340f, GraphRange.MONTH,
            NumberFormat.getInstance(), TextResource(0)
        )
        assertEquals(listOf("1", "2"), data.xAxisLabels)
        // Bars are divided by the top tick, 400, not by the maximum 340: 100/400 = 0.25 and 50/400
        // = 0.125. The top axis line sits at 1.
        assertEquals(0.25f, data.barYPositions[0].primary, 0.0001f)
        assertEquals(0.125f, data.barYPositions[0].secondary!!, 0.0001f)
        assertEquals(1f, data.yAxisLines.last().normalizedValue, 0.0001f)
    }
}
