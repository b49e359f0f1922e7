/*
 * Builds the state for a charge-history screen. loadSessions turns a DateRange and an optional car
 * id into a day span and asks the remote mediator to fetch it. It then combines the car, the
 * user's number formatter, the currency list, an export status and the user account into a
 * SessionsLoaded state, whose paging flow maps each ChargingSessionDB into a formatted row.
 * setUiState keeps a single collector feeding uiState, so each loadSessions replaces the previous
 * pipeline. Export works as a handshake: exportSessions sets syncStatus, the combine block sees
 * it, resets it to Idle and emits a ChargeFileState on exportRequests; none of this happens until
 * loadSessions has run once.
 */
package app.chargehistory

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.account.UserRepository
import app.seldanix.displayName
import app.charge.state.TextResource
import app.currency.UserCurrencyFormatter
import app.fake.sessions.ChargeSessionRemoteMediator2
import app.navigation.NoNavigation as DefaultUiState
import app.navigation.GotoBackScreenEvent
import app.stats.DateRange
import app.stats.toDateSpan
import app.time.DateRangeFormatter
import app.time.TimeOfDayFormatter
import app.time.formatDate
import app.time.formatDateTime
import app.time.formatDuration
import app.time.startOfDayEpochMillis
import app.time.toLocalDateTime2
import app.util.map.ErrorMessageFormatter
import app.viewmodel.BaseViewModel
import currency.CurrencyRepositoryBase
import io.dalvevio.android.R
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.currency.model.CurrencyDB
import io.dalvevio.android.repo.Resource
import io.dalvevio.android.sessions.model.ChargingSessionDB
import io.dalvevio.android.sessions.viewmodel.DateRangeType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import java.text.NumberFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.roundToInt
import javax.inject.Inject

/**
 * All collaborators are constructor-injected; reporter is only passed on to BaseViewModel.
 */
class ChargeHistoryViewModel @Inject constructor(
    private val currencyRepo: CurrencyRepositoryBase,
    private val carRepository: CarRepository,
    private val dateFormatter: DateRangeFormatter,
    private val timeFormatter: TimeOfDayFormatter,
    private val zoneId: ZoneId,
    private val chargeSessionsRemoteMediator: ChargeSessionRemoteMediator2,
    private val userRepository: UserRepository,
    private val observeUserCurrencyFormatter: UserCurrencyFormatter,
    reporter: ErrorReporter2
) : BaseViewModel(reporter) {
    /**
     * Assigned in loadSessions before any combine emission reads it; reading it before the first
     * loadSessions throws UninitializedPropertyAccessException.
     */
    private lateinit var dateRange: DateRangeSpan
    /**
     * Replaced on every loadSessions; cachedIn keeps loaded pages in viewModelScope so a new
     * collector of the same flow reuses them instead of starting paging again.
     */
    private lateinit var chargeSessionsPagingData: Flow<PagingData<ChargingSessionDB>>
    /**
     * selectedCarId and sessionsRange remember the last request so refresh can repeat it; while
     * sessionsRange is null, refresh does nothing.
     */
    private var selectedCarId: String? = null
    private var sessionsRange: DateRange? = null
    /**
     * The coroutine that copies the current combined flow into _uiState; setUiState cancels it
     * before starting the next one.
     */
    private var uiStateJob: Job? = null

    /** Loads the shown range's sessions again (the screen does this each time it starts). */
    fun refresh() {
        // Repeats the last request with the same car id, which rebuilds the mediator fetch, the
        // paging flow and the combined state.
        sessionsRange?.let { loadSessions(it, selectedCarId) }
    }

    fun onBackClicked() {
        mutableNavigationState.value = GotoBackScreenEvent
    }

    /**
     * Stays Idle until exportSessions sets ConnectingState; checkSyncStatusForDownload puts it
     * back to Idle when the export event is sent.
     */
    private val syncStatus = MutableStateFlow<SyncStatus>(SyncStatus.Idle)

    /**
     * No replay and no buffer: an event emitted while nothing collects exportRequests is dropped,
     * and with collectors present emit suspends until they have all received it.
     */
    private val downloadEvents = MutableSharedFlow<ChargeFileState>()
    val exportRequests = downloadEvents.asSharedFlow()

    override val screenName: String
        get() = "ChargeHistory"

    /**
     * Starts as SessionsLoading and keeps that value until the first combined state from
     * loadSessions arrives.
     */
    private val _uiState = MutableStateFlow<ChargeSessionsState>(SessionsLoading)

    val uiState: StateFlow<ChargeSessionsState>
        get() = _uiState

    override fun createPageState() = uiState

    fun loadSessions(chargeSessionsDateRange: DateRange, carId: String?) {
        sessionsRange = chargeSessionsDateRange
        // The span supplies type, start and end for the title, the fetch bounds and the export
        // bounds.
        dateRange = chargeSessionsDateRange.toDateSpan()
        // The end bound passes true to startOfDayEpochMillis, exactly as the export event does, so
        // the fetch and the export compute the span the same way.
        chargeSessionsRemoteMediator.fetchSessions(
            dateRange.start.startOfDayEpochMillis(zoneId),
            dateRange.end.startOfDayEpochMillis(zoneId, true),
            carId
        )
        this.chargeSessionsPagingData =
            chargeSessionsRemoteMediator.observeRefreshState().cachedIn(viewModelScope)
        selectedCarId = carId

        // With no car id, flowOf(null) emits once so combine is not held back, and the subtitle
        // then uses the all-cars text.
        val carFlow = carId?.let { carRepository.observeCarById(it) } ?: flowOf(null)
        // combine emits only after all five flows have emitted at least once, then again whenever
        // any of them changes, and each emission rebuilds the whole SessionsLoaded, including a
        // freshly mapped paging flow.
        val uiStateFlow = combine(
            carFlow,
            observeUserCurrencyFormatter.observe(),
            observeCurrencies(),
            syncStatus,
            userRepository.observeUserAccount(),
        ) { car, fmt, currencies, syncStatus, userAccount ->
            val resolvedCurrencies = if (currencies.status == Resource.Status.SUCCESS) {
                // Currencies are used only on SUCCESS; while loading or after an error they are
                // null, so every amount in the rows shows "--".
                currencies.data
            } else {
                null
            }

            // The car's own name wins; displayName() is used only when name is null.
            val vehicleName = car?.name ?: car?.displayName()
            // Runs on every emission; it exports only when syncStatus is ConnectingState, and it
            // uses the car and span of the current load.
            checkSyncStatusForDownload(
                syncStatus,
                carId = car?.id,
                vehicle = vehicleName,
                range = dateRange
            )
            val subtitle = if (vehicleName != null) {
                TextResource(R.string.UsageScreen_SessionHistory_SubHeading, vehicleName)
            } else {
                TextResource(R.string.charge_sessions_subtitle_all_cars)
            }
            val title = dateRangeTitle(dateRange)
            // A missing account, missing capabilities or a null flag all disable export.
            val canExport = userAccount?.userCapabilities?.usageExport ?: false
            // The row mapping runs lazily, page by page, with the currencies and formatter
            // captured at this emission.
            SessionsLoaded(
                title = title,
                subtitle = subtitle,
                exportEnabled = canExport,
                chargeSessionsPagingData.map { pagingData ->
                    pagingData.map { chargingSessionDB ->
                        chargingSessionDB.toSessionRow(
                            resolvedCurrencies, fmt
                        )
                    }
                },
                vehicleName = vehicleName?.let { TextResource(R.string.dynamic_string, it) },
            )
        }

        // Runs until the next loadSessions call replaces it, or viewModelScope ends.
        setUiState(uiStateFlow)
    }

    /**
     * Turns one stored session into display strings plus flags. A null field becomes "" or "--"
     * and gets a matching no* or has* flag, so the screen can hide it. The zoneId parameter
     * shadows the class property, and the call above passes none, so times here use
     * ZoneId.systemDefault().
     */
    private fun ChargingSessionDB.toSessionRow(
        currencies: List<CurrencyDB>?,
        fmt: NumberFormat,
        zoneId: ZoneId = ZoneId.systemDefault()
    ): ChargeSessionData {
        val startTime = this.startTime.toLocalDateTime2(zoneId)
        val finishTime = this.finishTime?.toLocalDateTime2(zoneId)
        val finishTimeDate = finishTime?.toLocalDate()
        // The date line is the result of formatDateRange, uppercased.
        val date = formatDateRange(startTime.toLocalDate(), finishTimeDate).uppercase()
        val hasVehicle = this.carName != null
        val vehicle = this.carName ?: ""
        val vehicleMakeModel = this.carMakeModel
        val timeRange = formatTimeRange(startTime, finishTime)
        val currencySymbol =
            findCurrencySymbol(
                currencies, this.currencyCode
            )
        val noTotalCost = this.totalCost == null
        val totalCost = formatAmount(currencySymbol, fmt, this.totalCost?.toDouble())
        val noEstimatedSavings = this.moneyCostTotalSavingsVsRegularCable == null
        // True only for a positive amount; zero, negative or null give false.
        val hasEstimatedSavings =
            this.moneyCostTotalSavingsVsRegularCable?.let { it > 0F } ?: false
        val estimatedSavings = formatAmount(
            currencySymbol, fmt, this.moneyCostTotalSavingsVsRegularCable?.toDouble()
        )
        val chargeTime = this.activeChargeMs?.let { formatDuration(it) } ?: ""
        val hasPreconditioningDuration = this.isPreconditioning ?: false
        // Duration is only shown in minutes when the session was preconditioning
        val preconditioningDuration = if (this.isPreconditioning == true) {
            // Seconds become whole minutes with roundToInt, which rounds halves up: 150 s gives
            // 2.5 and then 3, 89 s gives 1.48 and then 1; a null duration gives 0.
            this.preconditionDurationInSeconds?.let {
                (it / 60f).roundToInt()
            } ?: 0
        } else {
            0
        }
        // Watt-hour values are rounded to an Int before ErrorMessageFormatter.format is called
        // with the second argument 1; a null value gives "".
        val power = this.energyChargedWh?.let { ErrorMessageFormatter.format(it.roundToInt(), 1) } ?: ""
        val hasSolarEnergyCharged = this.energyChargedSolarWh?.let { it > 0F } ?: false
        val energyCharged = this.energyChargedGridWh?.let { ErrorMessageFormatter.format(it.roundToInt(), 1) } ?: ""
        val solarPower = this.energyChargedSolarWh?.let { ErrorMessageFormatter.format(it.roundToInt(), 1) } ?: ""
        val solarSavings =
            formatAmount(currencySymbol, fmt, this.moneyCostSolarSavings?.let { Math.abs(it.toDouble()) })
        val estimatedEarnings = formatAmount(currencySymbol, fmt, this.moneyCostTotalSavingsVsRegularCable?.toDouble())

        val noSavingsVsRegularCableKg = this.carbonSavedVsRegularCableGrams == null
        val hasSavingsVsRegularCableKg = this.carbonSavedVsRegularCableGrams?.let { it > 0 } ?: false
        // Grams are printed with plain toString, with no number formatting or unit conversion.
        val savingsVsRegularCableKg = this.carbonSavedVsRegularCableGrams?.toString() ?: ""
        // The arguments are positional and several neighbours share a type (Boolean or String), so
        // a wrong order would still compile; keep it matched to ChargeSessionData's parameter
        // order.
        return ChargeSessionData(
            date,
            hasVehicle,
            vehicle,
            vehicleMakeModel,
            timeRange,
            noTotalCost,
            totalCost,
            noEstimatedSavings,
            hasEstimatedSavings,
            estimatedSavings,
            chargeTime,
            hasPreconditioningDuration,
            preconditioningDuration,
            power,
            hasSolarEnergyCharged,
            energyCharged,
            solarPower,
            solarSavings,
            estimatedEarnings,
            noSavingsVsRegularCableKg,
            hasSavingsVsRegularCableKg,
            savingsVsRegularCableKg
        )
    }

    private fun dateRangeTitle(range: DateRangeSpan): TextResource {
        // The when is exhaustive over DateRangeType; only ALL uses a fixed string resource, and
        // the others wrap formatted text in dynamic_string.
        return when (range.type) {
            DateRangeType.DAY -> {
                TextResource(R.string.dynamic_string, formatDay(range.start))
            }

            DateRangeType.WEEK -> TextResource(
                R.string.dynamic_string,
                formatWeekRange(range.start, range.end)
            )

            DateRangeType.MONTH -> TextResource(
                R.string.dynamic_string, formatMonth(range.start.monthValue, range.start.year)
            )

            DateRangeType.YEAR -> TextResource(R.string.dynamic_string, formatYear(range.start.year))
            DateRangeType.ALL -> TextResource(R.string.title_activity_sessions)
        }
    }

    private fun formatDay(date: LocalDate): String {
        return date.format(dateFormatter.weekdayDate)
    }

    private fun formatTimeRange(startTime: LocalDateTime, finishTime: LocalDateTime?): String {

        // A session with no finish time shows only its start weekday and time.
        if (finishTime == null) {
            return formatDayTime(startTime)
        }

        // When start and finish fall on the same date, the finish weekday is left out.
        // Otherwise both ends show their weekday, as in "Mon … - Tue …".
        return if (startTime.toLocalDate() == finishTime.toLocalDate()) {
            // On the same date the finish side gets no weekday, giving "weekday start-time -
            // finish-time".
            formatDayTime(startTime) + " - " + finishTime.formatDateTime(
                timeFormatter
            )
        } else {
            formatDayTime(startTime) + " - " + formatDayTime(finishTime)
        }
    }

    private fun formatDayTime(date: LocalDateTime): String {
        // ofPattern("EEE") uses the default locale's short weekday name, and a new formatter is
        // built on every call.
        return date.format(DateTimeFormatter.ofPattern("EEE")) + " " + date.formatDateTime(timeFormatter)
    }

    private fun formatMonth(month: Int, year: Int): String {
        // Day 1 is used only to build a valid LocalDate for the month-year formatter.
        return LocalDate.of(year, month, 1).format(dateFormatter.monthYearLong)
    }

    private fun formatDateRange(startDate: LocalDate, endDate: LocalDate?): String {
        if (endDate == null) {
            return startDate.formatDate(dateFormatter)
        }
        // Equal dates show one date. Within one month the start uses the abbreviated-day form,
        // then "-" without spaces and the dayYear pattern. Across months in the same year the
        // start is abbreviated and joined by " - ". Across years both ends use the full form.
        return if (startDate.isEqual(endDate)) {
            startDate.formatDate(dateFormatter)
        } else {
            val builder = StringBuilder()
            if (startDate.year == endDate.year) {
                if (startDate.month == endDate.month) {
                    builder.append(startDate.formatDate(dateFormatter, useAbbreviatedDay = true))
                    builder.append("-")
                    builder.append(endDate.format(dateFormatter.dayYear))
                } else {
                    builder.append(startDate.formatDate(dateFormatter, useAbbreviatedDay = true))
                    builder.append(" - ")
                    builder.append(endDate.formatDate(dateFormatter))
                }
            } else {
                builder.append(startDate.formatDate(dateFormatter))
                builder.append(" - ")
                builder.append(endDate.formatDate(dateFormatter))
            }
            builder.toString()
        }
    }

    private fun formatWeekRange(
        weekStartDate: LocalDate,
        weekEndDate: LocalDate
    ): String {
        val startFormatter: DateTimeFormatter
        val endFormatter: DateTimeFormatter
        // The first branch needs both the year and the month to match, so the same month number in
        // different years falls through to the last branch. MMMM gives the default locale's full
        // month name.
        return if (weekStartDate.year == weekEndDate.year && weekStartDate.month == weekEndDate.month) {
            // Same month, same year: "d - d MMMM yyyy"
            startFormatter = DateTimeFormatter.ofPattern("d")
            endFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy")
            weekStartDate.format(startFormatter) + " - " + weekEndDate.format(endFormatter)
        } else if (weekStartDate.month != weekEndDate.month && weekStartDate.year == weekEndDate.year) {
            // Different month, same year: "d MMMM - d MMMM yyyy"
            startFormatter = DateTimeFormatter.ofPattern("d MMMM")
            endFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy")
            weekStartDate.format(startFormatter) + " - " + weekEndDate.format(endFormatter)
        } else {
            // Different year: "d MMMM yyyy - d MMMM yyyy"
            startFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy")
            endFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy")
            weekStartDate.format(startFormatter) + " - " + weekEndDate.format(endFormatter)
        }
    }

    private fun formatYear(year: Int): String {
        return year.toString()
    }

    private fun observeCurrencies(): Flow<Resource<List<CurrencyDB>>> {
        // Emits Resource wrappers; the combine block reads their data only when the status is
        // SUCCESS.
        return currencyRepo.observeAll(false)
    }

    private fun findCurrencySymbol(
        currencies: List<CurrencyDB>?, currentCode: String?
    ): String? {
        if (currencies == null || currentCode == null) {
            return null
        }
        // Matches the exact currency code; when nothing matches, the result is null and the
        // amounts show "--".
        return currencies.firstOrNull { it.currencyCode == currentCode }?.mainUnitSymbol
    }

    private fun formatAmount(
        currencySymbol: String?, fmt: NumberFormat, amount: Double?
    ): String {
        // The symbol only decides between "--" and a number; fmt alone decides how the amount is
        // written.
        return if (currencySymbol == null || amount == null) {
            "--"
        } else {
            fmt.format(amount)
        }
    }

    fun exportSessions() {
        // Only sets the flag; the export event goes out when the combine from loadSessions next
        // runs with this value.
        syncStatus.value = SyncStatus.ConnectingState
    }

    private fun checkSyncStatusForDownload(
        syncStatus: SyncStatus, carId: String?, vehicle: String?, range: DateRangeSpan
    ) {
        when (syncStatus) {
            SyncStatus.ConnectingState -> {
                // Idle is set first, so the emission that this change causes sees Idle and cannot
                // start a second export.
                this.syncStatus.value = SyncStatus.Idle
                viewModelScope.launch {
                    // Locale.toString gives forms like "en_US", and the replace turns them into
                    // the hyphenated "en-US".
                    val languageTag = Locale.getDefault().toString().replace('_', '-')
                    // Emitting in a launched coroutine keeps the combine transform from suspending
                    // while export collectors are busy.
                    downloadEvents.emit(ChargeFileState(
                        languageTag,
                        carId,
                        vehicle,
                        range.start.startOfDayEpochMillis(zoneId),
                        range.end.startOfDayEpochMillis(
                            zoneId,
                            true
                        ),
                    ))
                }
            }

            // Nothing is pending, so nothing is sent.
            SyncStatus.Idle -> Unit
        }
    }

    fun resetUiState() {
        // Sets BaseViewModel's page state to the imported alias DefaultUiState.
        this.mutablePageState.value = DefaultUiState
    }

    /**
     * uiState stays one flow, so a screen already collecting it sees the new data; each call
     * replaces the one collector that feeds it.
     */
    fun setUiState(uiState: Flow<ChargeSessionsState>) {
        // Cancelling first stops a flow from an earlier range overwriting _uiState after the new
        // one has started.
        uiStateJob?.cancel()
        uiStateJob = viewModelScope.launch { uiState.collect { _uiState.value = it } }
    }
}
