/*
 * Builds the session export screen state and turns a chosen month label into an export request.
 * The car list feeds both the selector items and a default descriptor, and user selections can
 * replace that default; these combine with the exporting flag into a state that stays empty until
 * markExporting runs. exportMonth reads the loaded state, so it must run after that state has
 * appeared.
 */
package app.chargehistory

import androidx.lifecycle.viewModelScope
import app.seldanix.brandName
import app.time.DateRangeFormatter
import app.time.toLocalDate2
import app.viewmodel.BaseViewModel
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.repo.CarRepository
import java.time.Clock
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter
import javax.inject.Inject

class SessionExportViewModel @Inject constructor(
    reporter: ErrorReporter,
    private val formatter: DateRangeFormatter,
    carRepository: CarRepository,
    private val clock: Clock,
) : BaseViewModel(reporter) {
  override val screenName: String
    get() = "SessionExport"

  /**
   * Carries locale tag, month and selected item (or null) to collectors; it has no replay, so a
   * request emitted while nobody collects is lost.
   */
  private val exportRequests =
      MutableSharedFlow<Triple<String, YearMonth, CarSelectorItem?>>()
  val exportRequestsFlow = exportRequests.asSharedFlow()

  private val exporting = MutableStateFlow(false)
  private val carsFlow = carRepository.observeCars()
  private val carSelectorItems = carsFlow.map(::toCarSelectorItems)
  private val carSelectionEvents = MutableSharedFlow<String>()
  /**
   * Holds whichever came last, the first car's descriptor or a user selection, so a new repository
   * emission replaces an earlier selection; it starts as null.
   */
  private val defaultCarName =
      merge(carRepository.observeCars().map(::defaultCarNameOf), carSelectionEvents)
          .stateIn(viewModelScope, SharingStarted.Eagerly, null)
  /**
   * Stays empty until exporting is true; after that, month labels start from the selected car's
   * added month, or the first car's when no descriptor is set.
   */
  val screenState =
      combine(
              exporting,
              defaultCarName,
              carSelectorItems,
              carsFlow,
          ) { isExporting, currentDefaultCarName, currentCarSelectorItems, cars ->
            if (isExporting)
                SessionExportScreenLoaded(
                    carSelectorItems = currentCarSelectorItems,
                    selectedCarDescriptor = currentDefaultCarName,
                    months =
                        recentMonthLabels(
                            findAddedTimestamp(
                                currentDefaultCarName, currentCarSelectorItems, cars)))
            else SessionExportScreenEmpty
          }
          .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), SessionExportScreenEmpty)

  override fun createPageState() = screenState

  /**
   * A null descriptor gives null; a non-null one must equal some item's descriptor, or first
   * throws NoSuchElementException.
   */
  private fun findItemByDescriptor(selectedCarDescriptor: String?, items: List<CarSelectorItem>) =
      selectedCarDescriptor?.let { descriptor -> items.first { it.carDescriptor == descriptor } }

  /**
   * Fewer than two cars gives no items; a car named Home becomes "(Home) <brand> <model>", and
   * later lookups compare that exact string.
   */
  private fun toCarSelectorItems(cars: List<Car>) =
      if (cars.size < 2) {
        emptyList()
      } else {
        cars.map {
          CarSelectorItem(
              carDescriptor =
                  if (it.name != null)
                      "(${it.name}) ${it.model.brandName} ${it.model.modelName}"
                  else "${it.model.brandName} ${it.model.modelName}",
              carId = it.id,
          )
        }
      }

  /**
   * Uses the same format as toCarSelectorItems so the default descriptor equals an item exactly;
   * gives null for fewer than two cars.
   */
  private fun defaultCarNameOf(cars: List<Car>) =
      if (cars.size < 2) {
        null
      } else {
        cars
            .map {
              if (it.name != null) "(${it.name}) ${it.model.brandName} ${it.model.modelName}"
              else "${it.model.brandName} ${it.model.modelName}"
            }
            .first()
      }

  private fun recentMonthLabels(addedTimestamp: Long?): List<String> {
    // Counts months from the added month, read in UTC, through the current month inclusive, capped
    // at 13; added in March and now May gives 2 + 1 = 3, and no timestamp gives 13.
    val monthCount =
        when {
          addedTimestamp != null -> {
            val addedMonth =
                YearMonth.from(
                    Date(addedTimestamp).toLocalDate2(timeZoneId = ZoneId.of("UTC")),
                )
            val currentMonth = YearMonth.from(LocalDateTime.now(clock))
            (ChronoUnit.MONTHS.between(addedMonth, currentMonth) + 1).coerceAtMost(
                MAXIMUM_EXPORT_MONTHS.toLong())
          }
          else -> MAXIMUM_EXPORT_MONTHS.toLong()
        }
    // Labels run newest first, for example May, April, March, in the format that exportMonth
    // parses back.
    return (0 until monthCount)
        .map { LocalDateTime.now(clock).minusMonths(it).format(formatter.monthYearLong) }
  }

  private fun findCarByDescriptor(
      selectedCarDescriptor: String?,
      items: List<CarSelectorItem>,
      cars: List<Car>
  ) =
      if (selectedCarDescriptor == null) {
        null
      } else {
        // Maps the descriptor to its carId, then to the Car with that id; gives null when nothing
        // matches.
        cars.firstOrNull { it.id == findItemByDescriptor(selectedCarDescriptor, items)?.carId }
      }

  /**
   * Falls back to the first car's timestamp, so the car list must be non-empty once exporting is
   * true.
   */
  private fun findAddedTimestamp(
      currentDefaultCarName: String?,
      currentCarSelectorItems: List<CarSelectorItem>,
      cars: List<Car>
  ) =
      findCarByDescriptor(currentDefaultCarName, currentCarSelectorItems, cars)?.addedTimestamp
          ?: cars.first().addedTimestamp

  fun selectCar(carDescriptor: String) {
    // Replaces the default descriptor until the repository emits again.
    viewModelScope.launch { carSelectionEvents.emit(carDescriptor) }
  }

  fun markExporting() {
    // Switches screenState from empty to loaded.
    viewModelScope.launch { exporting.emit(true) }
  }

  fun exportMonth(monthAndYear: String) {
    val yearMonth = YearMonth.parse(monthAndYear, formatter.monthYearLong)
    // Turns a locale such as en_US into the tag en-US.
    val currentLocale = Locale.getDefault().toString().replace('_', '-')
    viewModelScope.launch {
      // loadedStateOf throws ClassCastException unless screenState is being collected and
      // markExporting has already made it loaded.
      exportRequests.emit(
          Triple(
              first = currentLocale,
              second = yearMonth,
              third =
                  findItemByDescriptor(
                      screenState.loadedStateOf.selectedCarDescriptor,
                      screenState.loadedStateOf.carSelectorItems),
          ))
    }
  }

  companion object {
    /**
     * Covers the current month plus the twelve before it.
     */
    private const val MAXIMUM_EXPORT_MONTHS = 13
  }
}
