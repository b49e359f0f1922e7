/*
 * Loads a charge session summary for the current user over a one-week range ending on a Sunday.
 * The summary repository is asked to prefetch neighbours in the BACK direction with
 * includeNewSessions off.
 */
package app.sessions.graph

import app.account.UserRepository
import app.stats.GraphDateRange
import kotlinx.coroutines.flow.first as z
import io.dalvevio.android.sessions.model.GraphRange
import io.dalvevio.android.sessions.repo.ChargeSessionSummaryRepo
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

class ChargeSessionLoader @javax.inject.Inject constructor(
    private val userRepository: UserRepository,
    private val chargeSessionSummaryRepo: ChargeSessionSummaryRepo,
) {

    suspend fun loadSummary(sessionId: String?): Any? {

        // Suspends until the user flow emits and takes only that first value; a flow that
        // completes without emitting makes this throw.
        val user = userRepository.userFlow().z()
        val userId = user.id

        // the week ends on the coming Sunday
        val weekEnd = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SUNDAY))
        // TemporalAdjusters.next is strictly after today, so on a Sunday the range ends on the
        // following Sunday, seven days later.
        val graphRange = GraphDateRange(
            graphRange = GraphRange.WEEK,
            day = weekEnd.dayOfMonth,
            month = weekEnd.monthValue,
            year = weekEnd.year,
        )

        val direction = ChargeSessionSummaryRepo.Direction.BACK
        val includeNewSessions = false
        return chargeSessionSummaryRepo.prefetchNeighbours(userId, graphRange, direction, sessionId, includeNewSessions)
    }
}
