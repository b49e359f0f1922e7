/*
 * Holds the state of a charge-usage screen: month and year selection indices, the currency list,
 * and charge statistics for a chosen time window. loadYearStats, loadDayStats and loadHourStats
 * turn a period into epoch-millisecond bounds and pass them to loadChargeStats. loadChargeStats
 * collects the repository's graph flow, publishes results to chargeStatsLiveData and reports
 * progress through pageSize. The index bounds come from labels built once at construction from a
 * single captured timestamp. Every index change is mirrored into its LiveData.
 */
package app.chargehistory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.account.UserRepository
import app.di.NetworkViewModel
import app.stats.GraphDateRange
import app.time.DateRangeFormatter
import app.time.dateTimeParser
import app.time.parseEndOfDayEpochMillis
import app.time.parseMonthYearEpochMillis
import app.time.parseStartOfDayEpochMillis
import app.time.secondsToMillis
import currency.CurrencyRepositoryBase
import io.dalvevio.android.currency.model.CurrencyDB
import io.dalvevio.android.repo.Resource
import io.dalvevio.android.sessions.model.ChargeStatsInfoDTO
import io.dalvevio.android.sessions.model.GraphRange
import io.dalvevio.android.sessions.model.PeriodTab
import io.dalvevio.android.sessions.repo.ChargeSessionSummaryRepo
import io.dalvevio.android.user.model.UserAccountDB
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import javax.inject.Inject

class UsageViewModel @Inject constructor(
    private val userRepo: UserRepository,
    private val sessionRepo: ChargeSessionSummaryRepo,
    private val currencyRepo: CurrencyRepositoryBase,
    val timeZone: ZoneId,
    var currency: CurrencyDB,
    private val dateFormatter: DateRangeFormatter
) : NetworkViewModel() {

    /**
     * Filled asynchronously by loadCurrencyList and null until the first emission carrying data,
     * so findCurrencyByCode returns null before then.
     */
    var currencies: List<CurrencyDB>? = null

    var periodTab: PeriodTab = PeriodTab.MONTH

    var selectedLabel: String? = null
    var selectedValue: String? = null

    var isLoading: Boolean = false

    /**
     * Kept so each new request cancels the previous collection; otherwise an older, slower
     * response could overwrite newer stats.
     */
    private var chargeStatsJob: Job? = null

    /**
     * The setter pushes every assignment to yearIndexLiveData, but the initializer writes the
     * field directly, so the LiveData holds no value until the first assignment.
     */
    var yearIndex: Int = 0
        set(value) {
            field = value
            yearIndexLiveData.value = value
        }

    private var monthIndex: Int = 0
        set(value) {
            field = value
            monthIndexLiveData.value = value
        }

    companion object {
        const val SUCCESS_STATE = 8
    }

    /**
     * Kotlin runs initializers in textual order, so this block runs before the properties declared
     * further down are set; it only touches members declared above it or inherited.
     */
    init {
        pageSize.postValue(0)
        loadCurrencyList()
    }

    private fun loadCurrencyList() {
        viewModelScope.launch {
            currencyRepo.observeAll(true).collect { resource ->
                resource.data?.let { currencyList ->
                    currencies = currencyList
                }
            }
        }
    }

    private fun loadChargeStats(
        start: Long,
        end: Long,
        period: String
    ) {
        chargeStatsJob?.cancel()
        chargeStatsJob = viewModelScope.launch {
            // Only the first account emission is used; with no account or no user the request ends
            // without changing pageSize or the stats.
            val account = userRepo.observeUserAccount().first() ?: return@launch
            val user = account.user ?: return@launch
            sessionRepo.observeGraph(
                user.id,
                start,
                end,
                period,
                GraphDateRange(GraphRange.YEAR, 1, 1, 2022)
            ).collect { resource ->
                when (resource.status) {
                    // pageSize is 0 while fetching and SUCCESS_STATE after both success and error,
                    // so it signals that loading ended, not that it succeeded.
                    Resource.Status.LOADING -> {
                        pageSize.value = 0
                    }
                    Resource.Status.SUCCESS -> {
                        pageSize.value = SUCCESS_STATE
                        // A success without data leaves the previously published stats in place.
                        resource.data?.let { chargeStatsInfoDTO ->
                            chargeStatsLiveData.value = chargeStatsInfoDTO
                        }
                    }
                    Resource.Status.ERROR -> pageSize.value = SUCCESS_STATE
                }
            }
        }
    }

    fun resetYearIndex() {
        yearIndex = 0
    }

    fun resetMonthIndex() {
        monthIndex = 0
    }

    fun decrementYearIndex() {
        if (yearIndex == 0) return
        yearIndex--
    }

    fun decrementMonthIndex() {
        if (monthIndex == 0) return
        monthIndex--
    }

    fun incrementYearIndex() {
        // The upper bound is daySpan, the last index of dayLabels; for example, a daySpan of 379
        // lets the index run from 0 to 379.
        if (yearIndex == daySpan.toInt()) return
        yearIndex++
    }

    fun incrementMonthIndex() {
        // monthLabels has 13 entries, so 12 is the last valid index.
        if (monthIndex == 12) return
        monthIndex++
    }

    fun selectMonth(month: String) {
        // A label missing from monthLabels makes indexOf return -1, which the setter stores and
        // publishes as is.
        monthIndex = monthLabels.indexOf(month)
    }

    fun findCurrencyByCode(currencyCode: String) =
        currencies?.find { it.currencyCode == currencyCode }

    val chargeStatsLiveData: MutableLiveData<ChargeStatsInfoDTO> = MutableLiveData()

    /**
     * Each read blocks the calling thread until the repository emits its first account value.
     */
    val userAccount: UserAccountDB?
        get() = runBlocking { userRepo.observeUserAccount().first() }

    fun loadYearStats(yearStartAndEnd: Pair<String, String>) {
        val chargesLoadStart = LocalDateTime
            .parse(yearStartAndEnd.first, dateTimeParser)
            .atZone(timeZone)
            .toEpochSecond()
            .let(::secondsToMillis)
        // The window ends at the current instant; the second string of the pair is not read.
        val chargesLoadEnd = ZonedDateTime
            .now()
            .toEpochSecond()
            .let(::secondsToMillis)

        loadChargeStats(chargesLoadStart, chargesLoadEnd, "MONTH")
    }

    /**
     * Loads hourly charge stats for the day given by periodText.
     */
    fun loadHourStats(periodText: String) {
        val startOfDay = parseStartOfDayEpochMillis(periodText, timeZone, dateFormatter)
        val endOfDay = parseEndOfDayEpochMillis(periodText, timeZone, dateFormatter)

        loadChargeStats(startOfDay, endOfDay, "HOUR")
    }

    /**
     * Loads daily charge stats for the month given by periodText.
     */
    fun loadDayStats(periodText: String, dateFormatter: DateRangeFormatter) {
        // This uses the formatter passed in, which shadows the injected one of the same name;
        // false and true select the month's start and end bounds.
        val startOfMonth = parseMonthYearEpochMillis(periodText, timeZone, false, dateFormatter)
        val endOfMonth = parseMonthYearEpochMillis(periodText, timeZone, true, dateFormatter)

        loadChargeStats(startOfMonth, endOfMonth, "DAY")
    }

    // --------------------------------------------------
    // DATE / LABEL GENERATION
    // Uses injected DateRangeFormatter for formatting
    // --------------------------------------------------

    private val now: LocalDateTime = LocalDateTime.now()

    val yearStartAndEnd: Pair<String, String> = buildYearRange()
    /**
     * Index 0 is the current month and index 12 is the same month one year earlier.
     */
    val monthLabels: List<String> = (0..12).map {
        now.minusMonths(it.toLong()).format(dateFormatter.monthYearLong)
    }
    val daySpan: Long = daysSinceYearStart()
    @Suppress("UNCHECKED_CAST")
    val dayLabels: MutableList<String> = (0..daySpan).map {
        now.minusDays(it).format(dateFormatter.shortDate)
    } as MutableList<String>
    val monthIndexLiveData: MutableLiveData<Int> = MutableLiveData()
    val yearIndexLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * Each access builds a new LiveData from the user flow.
     */
    val userLiveData get() = userRepo.observeUser().asLiveData()

    private fun buildYearRange(): Pair<String, String> {
        val end = LocalDate.now()
        // If today is 15 March, this gives 1 March of the previous year, so the range covers 13
        // calendar months including the current partial one.
        val start = end.withDayOfMonth(1).minusMonths(12)
        return Pair(
            start.format(dateTimeParser),
            end.format(dateTimeParser)
        )
    }

    private fun daysSinceYearStart(): Long {
        val today = LocalDate.now()
        val yearStart = today
            .minusYears(1)
            .withDayOfMonth(1)
        // For 15 March, with no 29 February in between: 365 days back to last 15 March, plus 14
        // days back to 1 March, gives 379.
        return ChronoUnit.DAYS.between(yearStart, today)
    }
}
