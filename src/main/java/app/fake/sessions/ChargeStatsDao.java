/*
 * Defines suspend-style access to charge summary rows; each method taking a Continuation returns
 * Object per the Kotlin suspend convention. Rows are addressed by day, month, year, range and
 * carId.
 */
package app.fake.sessions;

import app.stats.ChargeStatsInfo;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ChargeStatsDao {
    Object deleteAll(Continuation<Unit> continuation);

    Object existsSummary(int day, int month, int year, String range, String carId, Continuation<Boolean> continuation);

    Object insertSummary(ChargeStatsInfo chargeStatsInfo, Continuation<Unit> continuation);

    Flow observeSummary(int day, int month, int year, String range, String carId);
}
