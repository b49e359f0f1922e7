/*
 * Serves charge statistics that are generated locally instead of fetched, while the two export
 * calls pass straight through to the wrapped service. A period query returns a ChargeStatsCall.
 * When it executes, it waits 500 ms on the given scope's context, then builds or reuses seeded
 * pseudo-random stats for that range and granularity. It answers with status 200 when a network is
 * active; otherwise it waits 5 s and throws a timeout. All calls share one cache map.
 */
package app.fake.sessions

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat.getSystemService
import app.data.PendingRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger2
import io.dalvevio.android.sessions.model.BatteryStats
import io.dalvevio.android.sessions.model.CarbonStats
import io.dalvevio.android.sessions.model.ChargeCostDTO
import io.dalvevio.android.sessions.model.ChargeStatsInfoDTO
import io.dalvevio.android.sessions.model.CombinedStatsDTO
import io.dalvevio.android.sessions.model.CostStats
import io.dalvevio.android.sessions.model.DataGranularity
import io.dalvevio.android.sessions.repo.ChargeSessionExportApi
import io.dalvevio.android.util.network.HttpMethod
import io.dalvevio.android.util.network.Request
import io.dalvevio.android.util.network.Response
import java.net.SocketTimeoutException
import java.util.Objects
import java.util.Random
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToInt

class FakeChargeStatsService(
    private val context: Context,
    private val chargeSessionSummaryService: ChargeSessionExportApi,
    val notMainThreadScope: CoroutineScope
): ChargeSessionExportApi{
    /**
     * Keyed by bounds and granularity, so the same bounds asked at two granularities get separate
     * entries.
     */
    private val statsCache = HashMap<FakeServiceDateRange, ChargeStatsInfoDTO>()
    data class FakeServiceDateRange(
        val from: Long,
        val to: Long,
        val granularity: DataGranularity
    )

    private fun generateStats(range: FakeServiceDateRange): ChargeStatsInfoDTO {
        // Seeded by the range so the same period always yields the same data
        val seed = Objects.hash(range.to, range.from)
        val random = Random(seed.toLong())
        // About one range in ten takes this branch, which forces every slot's solar value to zero.
        val participateInVPP = random.nextInt(10) == 0;
        // Number of slots: DAY divides the span by a day, MONTH by 30 days, and any other
        // granularity by 30 minutes; for example, a 7-day span at DAY gives 7 slots.
        val length = when (range.granularity) {
            DataGranularity.DAY -> {
                (range.to - range.from).toDouble() / (1000 * 60 * 60 * 24)
            }
            DataGranularity.MONTH -> {
                (range.to - range.from).toDouble() / (1000L * 60 * 60 * 24 * 30)
            }
            else -> {
                (range.to - range.from).toDouble() / (1000 * 60 * 30)
            }
        }
        val solarGeneration = mutableListOf<Float>()
        var sunEnded = false
        for (i in 0 until length.roundToInt()) {
            // Gives 0 to 4, or 5 to 9 for MONTH, which scales months far above days.
            val solarFactor = random.nextInt(5) + (if (range.granularity == DataGranularity.MONTH) 5 else 0)
            // Example: nextDouble 0.5 gives 2.5, Gaussian 0 gives 2.5 times 2^2 = 10, and 12.5
            // times 100 is 1250.
            var solarKwh = (random.nextDouble() * 5 + max(0.0, random.nextGaussian() + 2.5) * 2.0.pow(solarFactor.toDouble())).toFloat() * 100f
            // Before the first skip each slot has a 1 in 7 chance of zero; after it, 1 in 2.
            val skipSolar = (sunEnded && random.nextInt(2) == 0) || (!sunEnded && random.nextInt(7) == 0)
            if (skipSolar) {
                sunEnded = true
            }
            if (range.granularity == DataGranularity.HALF_HOUR) {
                solarKwh /= 48f
            }
            solarGeneration += if (skipSolar || participateInVPP) 0f else solarKwh
        }
        // Yields -0.5 to 2.25 in steps of 0.25.
        val pricePerKwh = random.nextInt(12) / 4f - 0.5f
        // Non-zero only on a 1 in 12 draw with a non-negative price, and then 0.0 to 0.9 in
        // tenths.
        val successRate = if (random.nextInt(12)==0 && pricePerKwh >= 0) (random.nextInt(10) / 10f) else 0f
        // The first object applies the same formulas to the series sum that each per-slot object
        // applies to its own value; for example, 1250 at price 0.25 gives the cost string "312.5".
        return ChargeStatsInfoDTO(
            CombinedStatsDTO(
                null,
                null,
                solarGeneration.sum().toLong(),
                (solarGeneration.sum() * successRate).toLong(),
                null,
                null,
                (solarGeneration.sum() * 1000 * 60 / 46).toLong(),
                null,
                CarbonStats(null, null, null, null, null, null, null, null),
                CostStats(ChargeCostDTO("GBP", (solarGeneration.sum() * pricePerKwh).toString()), null, null, null, null),
                BatteryStats(null, null, null)
            ),
            solarGeneration.map { kwh ->
                CombinedStatsDTO(
                    null,
                    null,
                    kwh.toLong(),
                    (kwh * successRate).toLong(),
                    null,
                    null,
                    (kwh * 1000 * 60 / 46).toLong(),
                    null,
                    CarbonStats(null, null, null, null, null, null, null, null),
                    CostStats(ChargeCostDTO("GBP", (kwh * pricePerKwh).toString()), null, null, null, null),
                    BatteryStats(null, null, null)
                )
            },
            range.granularity
        )
    }

    /**
     * Generates once per key, and later calls return that same stored object.
     */
    private fun getCachedStats(range: FakeServiceDateRange): ChargeStatsInfoDTO {
        if (statsCache[range] == null) {
            statsCache[range] = generateStats(range)
        }
        return statsCache[range]!!
    }

    private val connectivityManager =
        getSystemService(context, ConnectivityManager::class.java)
    /**
     * An absent active network counts as disconnected.
     */
    private fun isNetworkConnected(): Boolean {
        val activeNetwork = connectivityManager!!.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    override suspend fun exportByMonth(
        userId: String, timezone: String, month: String?
    ): retrofit2.Response<okhttp3.ResponseBody> {
        return chargeSessionSummaryService.exportByMonth(userId, timezone, month)
    }

    override suspend fun exportByDateRange(
        userId: String, timezone: String?, from: Long?, to: Long?
    ): retrofit2.Response<okhttp3.ResponseBody> {
        return chargeSessionSummaryService.exportByDateRange(userId, timezone, from, to)
    }

    /**
     * userId and timezone are ignored. The granularity must equal a DataGranularity constant name;
     * otherwise valueOf throws when the call executes, not here.
     */
    override fun getChargeSessionForAPeriod(
        userId: String, from: Long, to: Long, granularity: String, timezone: String?
    ): PendingRequest<ChargeStatsInfoDTO> {
        return ChargeStatsCall(from, to, granularity)
    }

    inner class ChargeStatsCall(
        private val from: Long,
        private val to: Long,
        private val granularity: String,
    ): PendingRequest<ChargeStatsInfoDTO>() {
        /**
         * Describes a GET with no query parameters and an empty body; execute never reads it.
         */
        override fun getRequest(): Request = Request(
            method = HttpMethod.GET,
            url = "WWW",
            queryParams = mutableMapOf(),
            body = ""
        )

        override suspend fun execute(): Response<ChargeStatsInfoDTO> {
            // The log, the 500 ms delay and generation all run under the scope's context, before
            // connectivity is checked.
            val data = withContext(notMainThreadScope.coroutineContext) {
                Logger2.log("Usage: fake service get period data")
                delay(500)
                getCachedStats(FakeServiceDateRange(from, to, DataGranularity.valueOf(granularity)))
            }
            // Data is cached even when offline, so a later online call returns that same object.
            if (isNetworkConnected()) {
                return Response(
                    statusCode = 200,
                    body = data,
                )
            } else {
                // Simulate a request timing out while offline
                delay(5000)
                throw SocketTimeoutException()
            }
        }
    }
}
