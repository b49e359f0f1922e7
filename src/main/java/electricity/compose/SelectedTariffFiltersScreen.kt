/*
 * Shows a screen listing the tariff filters the user has selected, or a loading indicator while
 * the filter state has not loaded. SelectedTariffFiltersScreen wraps the shared screen shell and
 * picks what to show from the state's type. SelectedTariffFiltersScreenContent draws each filter
 * as a label-and-value pair inside one scrollable tile, with grey dividers between the pairs.
 */
package electricity.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.electricity.tariff.FiltersLoaded
import app.electricity.tariff.TariffFilterState
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.Tile
import app.ui.singletons.backgroundBrush
import app.ui.singletons.getScreenState
import io.dalvevio.android.R

@Composable
fun SelectedTariffFiltersScreen(
    state: TariffFilterState,
    onBack: () -> Unit,
) {
    // The three values from getScreenState go unchanged to the shell below, so this screen holds
    // no state of its own.
    val (screenScope, screenState, topBarColors) = getScreenState()
    ScreenWithDrawerAndSnackbar(
        screenScope = screenScope,
        screenState = screenState,
        topBarColors = topBarColors,
        onClickBack = onBack,
        onBottomSheetClosed = {},
        drawerContent = {},
        screenContent = {
            if (state is FiltersLoaded) {
                // Only FiltersLoaded carries the selected filters, and the smart cast here is what
                // lets the content read them. Any other state type falls through to the loading
                // indicator.
                SelectedTariffFiltersScreenContent(
                    modifier = Modifier.padding(it),
                    state = state
                )
            } else {
                // Both branches apply the shell's lambda argument as padding, so the loading
                // indicator and the list get the same insets.
                ScreenLoadingIndicator(Modifier.padding(it))
            }
        },
        strings = null,
        onMessageDismissed = {},
        resources = R.string.selected_tariff_filters_screen_title,
    )
}

@Composable
fun SelectedTariffFiltersScreenContent(modifier: Modifier, state: FiltersLoaded) {
    // Scrolling is set on the column, so a long filter list scrolls as a whole and is not clipped
    // by the tile.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(backgroundBrush()),
    ) {
        Tile(
            modifier = Modifier.padding(16.dp, 16.dp),
            contentPadding = PaddingValues(16.dp, 16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // withIndex is used only to find the last entry. With an empty list the tile draws
            // nothing but its own padding.
            for (indexedFilter in state.selectedTariffFilters.withIndex()) {
                Spacer(modifier = Modifier.height(19.dp))
                // displayValue is shown uppercased as the small label, and property is shown
                // beneath it as the white value.
                Text(
                    text = indexedFilter.value.displayValue.uppercase(),
                    style = MaterialTheme.typography.labelLarge
                )
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = indexedFilter.value.property,
                    color = Color.White,
                    style = MaterialTheme.typography.titleSmall
                )
                Spacer(modifier = Modifier.height(19.dp))
                // No divider after the last filter
                if (indexedFilter.index != state.selectedTariffFilters.lastIndex) {
                    // The check compares against lastIndex. For three filters, indexes 0 and 1 get
                    // a divider and index 2 does not.
                    HorizontalDivider(color = Color.Gray)
                }
            }
        }
    }
}
