/*
 * Drives a step-by-step tariff refinement flow where each tapped filter value is sent to the
 * repository, which answers with either the next filter page or one exact tariff. The four flows
 * (`selectedIndex`, `loadState`, `filterGroups` and the base overlay state) are merged into
 * `uiState`, and the page list is rebuilt on every change. `initialize` must run first, because it
 * sets the lateinit ids that `onFilterSelected` reads. An exact match is linked through
 * `TariffDataRefresher` before `ResultUiEvent` is published.
 */
package app.electricity.tariff

import androidx.lifecycle.viewModelScope
import app.charge.state.AppTheme
import app.charge.state.ErrorMessage
import app.charge.state.ErrorResult
import app.charge.state.Success
import app.charge.state.SuccessState
import app.core.CoroutineHelpers
import app.electricity.TariffRepository
import app.electricity.tariff2.TariffDataRefresher
import app.navigation.GotoBackScreenEvent as DismissUiEvent
import app.navigation.ResultUiEvent
import app.util.map.toDB
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ListItemState
import io.dalvevio.android.electricity.model.ElectricityTariffDB
import io.dalvevio.android.electricity.model.ElectricityTariffDTO
import io.dalvevio.android.electricity.model.FilterItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import welmerel.LocalizedStringResolver
import javax.inject.Inject

internal class TariffFilterViewModel @Inject constructor(
    reporter: ErrorReporter2,
    private val electricityRepository: TariffRepository,
    private val linkTariffAndRefreshRelatedData: TariffDataRefresher,
    private val rawStringTranslator: LocalizedStringResolver,
) : BaseViewModel(
    reporter
) {

  /**
   * Holds the `showPostInstall` flag, which is passed on unchanged in `ResultUiEvent`; it is not
   * the repository's exact-match id.
   */
  private var exactMatch = false
  private var initialized = false

  /**
   * Starts at -1, before any page exists. The first loaded page raises it to 0, and it should stay
   * within `filterGroups` bounds after that.
   */
  private val selectedIndex = MutableStateFlow(-1)
  private val loadState = MutableStateFlow<RefineTariffEvent2>(LoadState.Idle)
  private val filterGroups = MutableStateFlow<List<FilterGroup>>(emptyList())

  private lateinit var tariffGroupingId: String
  lateinit var supplierId: String

  private val uiState: StateFlow<RefineTariffState> = combine(
      mutableOverlayState,
      selectedIndex,
      loadState,
      filterGroups
  ) { overlay, position, state, groups ->
    when {
      // Shows idle only while there are no pages and no overlay, so an error before the first page
      // still produces a Loaded state that carries the overlay.
      groups.isEmpty() && overlay == AppTheme.Default -> RefineTariffIdle
      else ->  RefineTariffLoaded(
          firstPageLoaded = groups.isNotEmpty(),
          pageIndex = position,
          pages = buildGroupItemsList(state, position, groups),
          notify = overlay
      )
    }
  }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), RefineTariffIdle)

  override fun createPageState() = uiState

  /**
   * Acts as back navigation. From page 0 it dismisses the screen; from a later page it steps back
   * one page but keeps the later groups, so re-tapping the same value can move forward again.
   */
  fun prepareInitialState() {
    viewModelScope.launch {
      if (selectedIndex.value > 0) {
        decrementSelectedIndex()
      } else {
        mutablePageState.emit(DismissUiEvent)
      }
    }
  }

  fun initialize(supplierId: String, tariffGroupingId: String, showPostInstall: Boolean) {
    // The flag is set right after launching, so a second call made while the first load is still
    // running does nothing.
    if (!initialized) {
      this.supplierId = supplierId
      this.tariffGroupingId = tariffGroupingId
      this.exactMatch = showPostInstall
      viewModelScope.launch {
        val result = loadFilterGroups(supplierId, tariffGroupingId, emptyMap())
        handleTariffResult(result)
      }
      initialized = true
    }
  }

  fun onFilterSelected(selected: String) {
    // An empty page list also counts as loading, so taps are ignored until the first page arrives.
    if (isLoading()) return  // Ignore additional input during loading
    viewModelScope.launch {
      if (hasNextGroup() && isItemSelected(selected)) {
        // User already selected this page (e.g. pressed back), navigate forward without get request
        CoroutineHelpers.delay(250L)
        incrementSelectedIndex()
      } else {
        if (hasNextGroup()) {
          // Choosing a different value than before invalidates every later page. For example, with
          // 4 groups at index 1, only groups 0 and 1 are kept.
          val trimmedGroups = trimTrailingGroups()
          emitGroups(trimmedGroups)
        }
        loadState.emit(RefineTariffItemSelected(selected, selectedIndex.value))
        // Each earlier group sends its stored value; the current group, or a group with no stored
        // value, sends the value just tapped.
        val selectedFilters =
            filterGroups.value.mapIndexed { index, group ->
              group.property to
                  (if (index == selectedIndex.value) selected else group.selectedValue ?: selected)
            }.toMap()
        val result = loadFilterGroups(supplierId, tariffGroupingId, selectedFilters)
        // Clears the spinner before the result is handled, including on error, when the trimmed
        // groups and the index stay as they are.
        loadState.emit(LoadState.Idle)
        handleTariffResult(result, selected)
      }
    }
  }

  private fun buildGroupItemsList(
      state: RefineTariffEvent2,
      selectionIndex: Int,
      itemGroups: List<FilterGroup>
  ): List<FilterGroupView> =
      itemGroups.mapIndexed { index, group ->
        val selectedValue = group.selectedValue
        val filterItems = group.items.map { item ->
          val rawItem = item.rawItem
          // `pageNumber` is the index captured at tap time, so an item shows as loading only while
          // the index hasn't moved since then.
          val selectedItemState = when {
            state is RefineTariffItemSelected
                && rawItem == state.selectedItem
                && selectionIndex == state.pageNumber -> ListItemState.LOADING

            selectedValue == null -> ListItemState.UNSELECTED
            selectedValue != rawItem -> ListItemState.UNSELECTED
            // Gives the selected item a distinct state only on the current page when that page is
            // also the last one.
            index == selectionIndex && index == itemGroups.lastIndex -> ListItemState.NEWLY_SELECTED
            else -> ListItemState.SELECTED
          }
          TariffOptionState(rawItem, selectedItemState, item.displayValue)
        }
        FilterGroupView(group.title, group.subtitle, filterItems)
      }

  /**
   * Appends the new page to a copy rather than changing the list held in the flow.
   */
  private fun appendSelection(result: FilterPageAction): List<FilterGroup> =
      mutableListOf<FilterGroup>().apply {
        addAll(filterGroups.value)
        add(result.filterPage)
      }

  private fun trimTrailingGroups(): MutableList<FilterGroup> {
    val currentSelectedIndex = selectedIndex.value
    val trimmedList = mutableListOf<FilterGroup>()
    trimmedList.addAll(filterGroups.value)
    while (trimmedList.lastIndex > currentSelectedIndex) {
      trimmedList.removeAt(trimmedList.lastIndex)
    }
    return trimmedList
  }

  /**
   * Assumes `selectedIndex` points at an existing group, which `set` needs to stay in bounds.
   */
  private fun replaceSelectedValue(selectedValue: String): List<FilterGroup> =
      mutableListOf<FilterGroup>().apply {
        addAll(filterGroups.value)
        val currentSelectedIndex = selectedIndex.value
        set(currentSelectedIndex, this[currentSelectedIndex].copy(
            selectedValue = selectedValue
        ))
      }

  private suspend fun loadFilterGroups(
      supplierId: String, tariffGroupingId: String, selectedFilters: Map<String, String>
  ): RefineTariffEvent =
      when (val result =
        electricityRepository.fetchCustomTariffPrice(supplierId, tariffGroupingId, selectedFilters)) {
        is SuccessState -> (result.data as List<ElectricityTariffDTO>).first().let {
          // An exact tariff id wins over any filters in the same response.
          val exactMatch = it.userSelectableFilters?.exactMatchingTariffId
          if (exactMatch != null) {
            // Builds the result from a copy of the first DTO whose first constructor property is
            // set to the matching id, then converts it to the DB model.
            TariffSelected(
                it.copy(
                    it.userSelectableFilters?.exactMatchingTariffId,
                ).toDB() as ElectricityTariffDB
            )
          } else {
            val filterGroup = it.userSelectableFilters?.filters
            if (!filterGroup.isNullOrEmpty()) {
              // Only the first filter in the response becomes a page, and each raw value gets a
              // translated display string.
              filterGroup.first().let { filter ->
                FilterPageAction(
                    FilterGroup(
                        property = filter.property,
                        title = filter.title,
                        subtitle = filter.subtitle ?: "",
                        items = filter.value.map { filterItemName ->
                          FilterItem(
                              filterItemName,
                              rawStringTranslator.translateFilterValue(filterItemName)
                          )
                        }
                    )
                )
              }
            } else {
              // Reached when there is no exact id and the filter list is null or empty.
              RefineTariffError(Exception("No filters provided by no exactMatchingTariffId"))
            }
          }
        }
        is ErrorResult -> RefineTariffError(result.exception)
      }

  private suspend fun handleTariffResult(
      event: RefineTariffEvent,
      currentSelectedValue: String? = null
  ) {
      // Any other event, such as `RefineTariffError`, only shows the generic error overlay.
      when (event) {
        is FilterPageAction -> {
          // Update current page before emitting next page
          if (currentSelectedValue != null) emitGroups(replaceSelectedValue(currentSelectedValue))
          // The pause lets the updated current page render before the next page appears.
          CoroutineHelpers.delay(250L)
          emitGroups(appendSelection(event))
          // The page is appended before the index is advanced, so `isLoading` and `isItemSelected`
          // never index past the list.
          incrementSelectedIndex()
        }
        is TariffSelected -> {
          // Update current page before linking the selected tariff
          if (currentSelectedValue != null) emitGroups(replaceSelectedValue(currentSelectedValue))
          // Only a `Success` from the refresher finishes the flow; any other outcome leaves the
          // user on the current page with an error overlay.
          when (linkTariffAndRefreshRelatedData.refreshTariffData(event.tariff)) {
            is Success -> mutablePageState.value = ResultUiEvent(exactMatch)
            else -> mutableOverlayState.emit(ErrorMessage(R.string.unspecified_error_formal))
          }
        }
        else -> mutableOverlayState.emit(ErrorMessage(R.string.unspecified_error_formal))
      }
  }

  /**
   * Only the current page is checked for an item in the loading state.
   */
  private fun isLoading(): Boolean =
      this.createPageState().asRefineTariffLoaded().pages.let { pages ->
        if (pages.isEmpty()) true
        else pages[selectedIndex.value].options.any { it.state == ListItemState.LOADING }
      }

  private suspend fun decrementSelectedIndex() = selectedIndex.emit(selectedIndex.value - 1)
  private suspend fun incrementSelectedIndex() = selectedIndex.emit(selectedIndex.value + 1)

  /**
   * Is false when the index sits on the last group, including -1 with an empty list.
   */
  private fun hasNextGroup() = selectedIndex.value != filterGroups.value.lastIndex
  private fun isItemSelected(tariffItemValue: String) =
      filterGroups.value[selectedIndex.value].selectedValue == tariffItemValue

  private suspend fun emitGroups(list: List<FilterGroup>) = filterGroups.emit(list)
}
