/*
 * Turns the user's charge-session history into one screen state for the usage statistics view. The
 * selected period drives which graph summary is observed from the repository. That graph state is
 * merged with the selection, tariff, currency, button, car and user flows into uiState. User
 * actions start session fetches on viewModelScope, and navigation requests go out through forward.
 * The init coroutine must set userId before any fetch runs.
 */
package app.chargehistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import seldanix.displayName
import carselector.CarSelection
import carselector.CarSelectorRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import io.dalvevio.android.R
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.common.compose.DualSegmentedButtonState
import io.dalvevio.android.currency.model.CurrencyDB
import io.dalvevio.android.currency.repo.CurrencyRepo
import io.dalvevio.android.sessions.model.GraphRange
import io.dalvevio.android.sessions.repo.ChargeSessionSummaryRepo
import io.dalvevio.android.user.model.UserDB
import io.dalvevio.android.user.repo.UserRepo
import java.text.NumberFormat
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import navigation.Destination
import sessiongraph.DateMovement
import app.stats.GraphDateRange
import app.stats.GraphDateRangeHolder
import sessiongraph.GraphPeriodFailed
import sessiongraph.GraphPeriodReady
import app.charge.state.TextResource

/**
 * Hilt supplies the four repositories. All mutable state lives in private flows, and only period,
 * forward, isAllCarsSelected and uiState are exposed.
 */
@HiltViewModel
class ChargeStatsViewModel @Inject constructor(
    private val userRepository: UserRepo,
    private val currencyRepository: CurrencyRepo,
    private val chargeSessionSummaryRepo: ChargeSessionSummaryRepo,
    private val carSelectorRepo: CarSelectorRepo
) : ViewModel() {

    /**
     * Set once by the init coroutine from the first user emission. Reading it before that
     * coroutine finishes throws UninitializedPropertyAccessException.
     */
    private lateinit var userId: String

    /**
     * Starts as a ready month range moving per calendar period, so graphState begins observing the
     * repository at once.
     */
    private val _period = MutableStateFlow<GraphDateRangeHolder>(GraphPeriodReady(GraphDateRange(GraphRange.MONTH, DateMovement.DATE_PER_CALENDAR_PERIOD)))
    /**
     * Read-only view for the UI. Every new value restarts the graph observation through
     * flatMapLatest in graphState.
     */
    val period: StateFlow<GraphDateRangeHolder> = _period

    /**
     * Without replay, a collector that subscribes again does not receive a destination already
     * sent, and a buffer of one with DROP_OLDEST means emit never suspends.
     */
    private val _forward = MutableSharedFlow<Destination>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * Collected by the UI to navigate. onEmptyStateClick is the only place that emits into it.
     */
    val forward = _forward.asSharedFlow()

    /**
     * Passed as carId to the graph observation and to the retry fetch, and used to pick the car
     * shown in the title.
     */
    private val selectedCarId = MutableStateFlow<String?>(null)
    /**
     * Uses the default locale's number format. It is read with .value inside combine, so a change
     * to it alone does not make uiState emit again.
     */
    private val numberFormat = MutableStateFlow<NumberFormat>(NumberFormat.getNumberInstance())
    private val graphSelection = MutableStateFlow(GraphSelection())
    private val tariffSummary = MutableStateFlow(TariffSummary())
    private val buttonState = MutableStateFlow(DualSegmentedButtonState.FIRST)
    private val viewMode = MutableStateFlow(UsageViewMode())

    private val carSelection: Flow<CarSelection> = carSelectorRepo.carState

    /**
     * True whenever the car selection holds no selected car.
     */
    val isAllCarsSelected: Flow<Boolean> = carSelection.map { it.selectedCar == null }

    /**
     * Follows the currency code in the user settings. When the settings change, flatMapLatest
     * drops the observation of the old currency.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val currency: Flow<CurrencyDB> = userRepository.observeUserSettings()
        .flatMapLatest { settings -> currencyRepository.observeCurrency(settings.currencyCode) }

    /**
     * For a ready period, waits for the first user emission, then observes that user's summary for
     * the range. selectedCarId is read once here, so changing it alone does not restart this flow.
     * A failed period maps to GraphError, and any other holder maps to GraphLoading.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val graphState: Flow<GraphState> = _period.flatMapLatest { period ->
        when (period) {
            is GraphPeriodReady -> chargeSessionSummaryRepo.observeGraph(
                userRepository.observeUser().first().id,
                period.graphDateRange,
                selectedCarId.value
            ).map { summary ->
                // A period without any sessions shows the empty state instead of the graph
                if (summary.totals.sessionCount == 0L) GraphNoSessions else GraphData(summary)
            }
            is GraphPeriodFailed -> flowOf(GraphError)
            else -> flowOf(GraphLoading)
        }
    }

    /**
     * Uses the vararg form of combine because there are ten flows. It emits only after every
     * source has emitted once, and the index casts below must keep the same order as this argument
     * list.
     */
    val uiState: Flow<UsageUiState> = combine(
        graphState,
        graphSelection,
        tariffSummary,
        currency,
        buttonState,
        carSelection,
        viewMode,
        carSelectorRepo.cars,
        selectedCarId,
        userRepository.observeUser()
    ) { values ->
        val graph = values[0] as GraphState
        val selection = values[1] as GraphSelection
        val tariff = values[2] as TariffSummary
        val currency = values[3] as CurrencyDB
        val buttonState = values[4] as DualSegmentedButtonState
        val carSelection = values[5] as CarSelection
        val viewMode = values[6] as UsageViewMode
        @Suppress("UNCHECKED_CAST")
        val cars = values[7] as List<Car?>
        val carId = values[8] as String?
        val user = values[9] as UserDB

        // With a null carId, this matches only a null entry or a car whose id is null.
        val car = cars.firstOrNull { it?.id == carId }
        // A matched car shows its name, falling back to displayName() when the name is null. No
        // match shows the all-EVs string.
        val title = if (car != null) {
            TextResource(R.string.dynamic_string, arrayOf<Any>(car.name ?: car.displayName()))
        } else {
            TextResource(R.string.UsageScreen_SourceSelector_AllEVs, arrayOf<Any>())
        }

        // GraphLoading takes its range from the current period. The else branch covers
        // GraphNoSessions, GraphError and any other state by casting to GraphEmpty.
        when (graph) {
            is GraphLoading -> loadingState(
                _period.value.graphDateRange.graphRange,
                title,
                currency,
                buttonState,
                user.accountCreatedInEpochMillis
            )
            is GraphData -> dataState(
                graph,
                selection,
                tariff,
                currency,
                buttonState,
                carSelection,
                user.accountCreatedInEpochMillis,
                viewMode,
                title,
                numberFormat.value
            )
            else -> emptyState(
                selection,
                graph as GraphEmpty,
                carSelection,
                title,
                viewMode,
                currency,
                buttonState,
                user.accountCreatedInEpochMillis,
                numberFormat.value
            )
        }
    }

    init {
        viewModelScope.launch {
            // This is the assignment that loadAdjacentSessions and onEmptyStateClick rely on
            // having happened first.
            userId = userRepository.observeUser().first().id
        }
    }

    /**
     * Fetches sessions next to the given range without forcing a refresh. Its results are expected
     * to reach the UI through the repository's observed graph rather than a return value.
     */
    fun loadAdjacentSessions(
        range: GraphDateRange,
        direction: ChargeSessionSummaryRepo.Direction,
        carId: String?
    ) {
        viewModelScope.launch {
            chargeSessionSummaryRepo.fetchSessions(userId, range, direction, carId, false)
        }
    }

    /**
     * GraphError re-fetches the current range with a forced refresh for the current car, using the
     * MIDDLE direction. GraphNoCharger asks the UI to go to the landing screen, and any other
     * empty state does nothing.
     */
    fun onEmptyStateClick(state: GraphEmpty) {
        viewModelScope.launch {
            when (state) {
                is GraphError -> loadSessions(
                    _period.value.graphDateRange,
                    ChargeSessionSummaryRepo.Direction.MIDDLE,
                    true,
                    selectedCarId.value
                )
                is GraphNoCharger -> _forward.emit(Destination("landing_screen"))
                else -> Unit
            }
        }
    }

    /**
     * Shared fetch path that adds the stored userId to each request.
     */
    private suspend fun loadSessions(
        range: GraphDateRange,
        direction: ChargeSessionSummaryRepo.Direction,
        forceRefresh: Boolean,
        carId: String?
    ) {
        chargeSessionSummaryRepo.fetchSessions(userId, range, direction, carId, forceRefresh)
    }

    /**
     * Loading state carries only what the screen shows before graph data exists: the range, title,
     * currency, button state and account creation time.
     */
    private fun loadingState(
        range: GraphRange,
        title: TextResource,
        currency: CurrencyDB,
        buttonState: DualSegmentedButtonState,
        accountCreatedInEpochMillis: Long
    ): UsageUiState =
        UsageUiState.Loading(range, title, currency, buttonState, accountCreatedInEpochMillis)

    /**
     * Passes every combined value through, together with the current number format snapshot.
     */
    private fun dataState(
        graph: GraphData,
        selection: GraphSelection,
        tariff: TariffSummary,
        currency: CurrencyDB,
        buttonState: DualSegmentedButtonState,
        carSelection: CarSelection,
        accountCreatedInEpochMillis: Long,
        viewMode: UsageViewMode,
        title: TextResource,
        numberFormat: NumberFormat
    ): UsageUiState =
        UsageUiState.Data(
            graph,
            selection,
            tariff,
            currency,
            buttonState,
            carSelection,
            accountCreatedInEpochMillis,
            viewMode,
            title,
            numberFormat
        )

    /**
     * Same as the data state, but without the tariff and with the empty reason in place of graph
     * data.
     */
    private fun emptyState(
        selection: GraphSelection,
        empty: GraphEmpty,
        carSelection: CarSelection,
        title: TextResource,
        viewMode: UsageViewMode,
        currency: CurrencyDB,
        buttonState: DualSegmentedButtonState,
        accountCreatedInEpochMillis: Long,
        numberFormat: NumberFormat
    ): UsageUiState =
        UsageUiState.Empty(
            selection,
            empty,
            carSelection,
            title,
            viewMode,
            currency,
            buttonState,
            accountCreatedInEpochMillis,
            numberFormat
        )
}
