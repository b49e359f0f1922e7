/*
 * Draws a tariff refinement screen with Jetpack Compose. RefineTariffScreen shows a loading
 * indicator until the state is RefineTariffLoaded, then shows RefineTariffScreenContent, which in
 * turn shows one FilterGroupView page as a scrolling list of option rows. The onItemSelected
 * callback is passed down unchanged from the screen to every row, and a tap sends that row's
 * rawOption back to the caller. The caller moves between pages or marks options by supplying a new
 * state, because these composables keep no selection state of their own.
 */
package electricity.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.electricity.tariff.FilterGroupView
import app.electricity.tariff.RefineTariffLoaded
import app.electricity.tariff.RefineTariffState
import app.electricity.tariff.TariffOptionState
import app.ui.singletons.AnimatedIcon
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.batteryBrush
import app.ui.singletons.getScreenState
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ListItemState

/**
 * Draws one tappable option row: its label on the left, followed by a trailing icon chosen from
 * the option's ListItemState.
 */
@Composable
fun RefineTariffOption(
    state: TariffOptionState,
    onItemSelected: (Any?) -> Unit
) {
    // The clickable covers the full row width, so a tap anywhere on the row passes rawOption
    // (typed Any?, so it may be null) to the callback.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable{onItemSelected(state.rawOption)},
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = state.optionToDisplay,
            modifier = Modifier.padding(vertical = 18.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyLarge
        )
        // Only LOADING, SELECTED and NEWLY_SELECTED show an icon; any other state leaves the row
        // with just its label.
        when (state.state) {
            ListItemState.LOADING -> {
                AnimatedIcon(
                    drawableId = R.drawable.anim_loading_spinner,
                    modifier = Modifier.padding(end = 8.dp)
                )
            }

            ListItemState.SELECTED -> {
                Icon(
                    painter = painterResource(id = R.drawable.ic_tick_selector),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 8.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }

            // A newly selected option plays an animated tick, while an option that was already
            // SELECTED shows the static tick icon.
            ListItemState.NEWLY_SELECTED -> {
                AnimatedIcon(
                    drawableId = R.drawable.anim_tick_spinner,
                    modifier = Modifier.padding(end = 8.dp)
                )
            }


            else -> {}
        }
    }
}

/**
 * Draws a single filter group: its title and description in white, then its options stacked in a
 * vertically scrolling column.
 */
@Composable
fun RefineTariffPage(
    state: FilterGroupView,
    onItemSelected: (Any?) -> Unit,
    modifier: Modifier = Modifier
){
    // The scroll position is remembered across recompositions of this page.
    val scrollState = rememberScrollState()
    Column(
        modifier = modifier
            .verticalScroll(state = scrollState),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = state.title,
            color = Color.White,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(11.dp))
        Text(
            text = state.description,
            color = Color.White,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(11.dp))
        state.options.forEachIndexed { index, item ->
            RefineTariffOption(item, onItemSelected)
            // Divider between options, none after the last one
            if( index != state.options.lastIndex)
                HorizontalDivider(color = Color.Gray, thickness = 0.5.dp)
        }
    }
}

/**
 * Picks the screen body from the state type and hands the shared callbacks to
 * ScreenWithDrawerAndSnackbar.
 */
@Composable
fun RefineTariffScreen(
    state: RefineTariffState,
    onSnackbarDismissed: () -> Unit,
    onBack: () -> Unit,
    onItemSelected: (Any?) -> Unit
){
    val (scope, screenStyle, topBarColors) = getScreenState()
    // The snackbar state comes only from a loaded state; while loading, it is null.
    val snackbarState = (state as? RefineTariffLoaded)?.notify

    ScreenWithDrawerAndSnackbar(
        rootScope = scope,
        screenStyle = screenStyle,
        colors = topBarColors,
        onBack = onBack,
        onSettings = {},
        singletons = {},
        screenContent = { paddingValues ->
            if (state is RefineTariffLoaded) {
                RefineTariffScreenContent(
                    modifier = Modifier.padding(paddingValues),
                    state = state,
                    onItemSelected = onItemSelected
                )
            } else ScreenLoadingIndicator(modifier = Modifier.padding(paddingValues))
        },
        showSnackbarState = snackbarState,
        onSnackbarDismissed = onSnackbarDismissed,
        screenTitleId = R.string.refine_tariff_screen_title
    )
}

/**
 * Fills the available space with the battery gradient and shows the current page once the first
 * page has loaded.
 */
@Composable
fun RefineTariffScreenContent(
    modifier: Modifier,
    state: RefineTariffLoaded,
    onItemSelected: (Any?) -> Unit
) {
    Column(modifier = modifier
        .fillMaxSize()
        .background(brush = batteryBrush()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // While firstPageLoaded is false, nothing is drawn over the background; when it turns
        // true, the page appears with AnimatedVisibility's default enter transition.
        AnimatedVisibility(visible = state.firstPageLoaded) {
            // pageIndex must name an existing entry of pages. For example, pageIndex 1 shows the
            // second FilterGroupView.
            val currentPage = state.pages[state.pageIndex]
            RefineTariffPage(
                state = currentPage,
                onItemSelected = onItemSelected,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 30.dp)
            )
        }
    }
}
