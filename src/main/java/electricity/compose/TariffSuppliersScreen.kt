/*
 * Shows a supplier-picking screen driven by a SuppliersState: a fetch failure raises a snackbar, a
 * loaded state shows a title, search bar and supplier list, and any other state shows a loading
 * indicator. TariffSuppliersScreen owns the scaffold (drawer, snackbar host, back handling) and
 * passes the loaded state and callbacks down to TariffSuppliersScreenContent. The content keeps no
 * state of its own, so the caller must supply an updated state for search edits to show. Taps on a
 * supplier row or on the not-listed bar go out through callbacks.
 */
package electricity.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.dalvevio.android.R
import kotlinx.coroutines.launch

import app.electricity.tariff.FetchFailedState
import app.electricity.tariff.SuppliersLoaded as SuppliersLoadedState
import app.electricity.tariff.SuppliersState
import app.ui.singletons.RemoteIconAndTextItem
import app.ui.singletons.RemoteIconAndTextRow
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.SearchBar
import app.ui.singletons.backgroundBrush
import app.ui.singletons.getScreenState
import app.ui.theme.AppColors

@Composable
fun TariffSuppliersScreen(
    state: SuppliersState,
    onSnackbarDismissed: () -> Unit,
    onSupplierSelected: (RemoteIconAndTextItem) -> Unit,
    onNotListedSelected: () -> Unit,
    onSearchTextChanged: (String) -> Unit,
    onBackSelected: () -> Unit,
) {
    // The first three components of the screen state are pulled out. The scope launches the
    // snackbar coroutine, and all three are handed to the scaffold so the snackbar appears in this
    // screen's host.
    val (scope, drawerState, snackBarHostState) = getScreenState()

    if (state is FetchFailedState) {
        // The text is resolved here, during composition, because stringResource is composable and
        // cannot be called inside the effect's coroutine.
        val message = stringResource(R.string.electricity_providers_fetch_failed)
        // Show the fetch error and report when the user dismisses it
        LaunchedEffect(snackBarHostState) {
            // The effect is keyed on the host, so it runs once each time the failed state enters
            // composition. The snackbar runs in the outer scope, not the effect's own coroutine,
            // so leaving the failed state does not cancel it.
            scope.launch {
                val result = snackBarHostState.showSnackbar(message = message)
                // No action label is given, so a timeout or a swipe gives Dismissed. Only that
                // result reports back to the caller.
                if (result == SnackbarResult.Dismissed) {
                    onSnackbarDismissed()
                }
            }
        }
    }

    ScreenWithDrawerAndSnackbar(
        scope = scope,
        drawerState = drawerState,
        snackBarHostState = snackBarHostState,
        onBackSelected = onBackSelected,
        onProfileSelected = {},
        drawerContent = TariffSuppliersSingletons.content,
        content = { paddingValues ->
            if (state is SuppliersLoadedState) {
                // Inside this branch the smart cast makes state a SuppliersLoadedState. The
                // scaffold's padding keeps the content clear of its bars.
                TariffSuppliersScreenContent(
                    Modifier.padding(paddingValues),
                    state = state,
                    onCarBrandSelected = onSupplierSelected,
                    onNotListedSelected = onNotListedSelected,
                    onSearchTextChanged = onSearchTextChanged,
                )
            } else {
                ScreenLoadingIndicator(Modifier.padding(horizontal = 0.dp, vertical = 0.dp))
            }
        },
        bottomBar = null,
    )
}

@Composable
fun TariffSuppliersScreenContent(
    modifier: Modifier = Modifier,
    state: SuppliersLoadedState,
    onCarBrandSelected: (RemoteIconAndTextItem) -> Unit,
    onNotListedSelected: () -> Unit,
    onSearchTextChanged: (String) -> Unit,
) {
    Column(
        modifier = modifier.fillMaxSize().background(backgroundBrush()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(13.dp))
        Text(
            text = stringResource(R.string.suppliers_screen_title),
            modifier = Modifier.padding(horizontal = 18.dp),
            color = Color.White,
            style = MaterialTheme.typography.headlineSmall
        )
        Spacer(modifier = Modifier.height(14.dp))
        // The search text and the no-results text both come from the state. Edits are only
        // reported upward, so the field changes only when a new state arrives.
        SearchBar(
            state.searchText,
            onSearchTextChanged,
            state.noSearchResultsText,
            Modifier.padding(horizontal = 18.dp)
        )
        Spacer(modifier = Modifier.height(14.dp))
        Text(
            text = stringResource(R.string.suppliers_screen_body_text),
            modifier = Modifier.padding(horizontal = 18.dp),
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium
        )

        Spacer(modifier = Modifier.height(20.dp))

        // weight(1f) lets the list take only the height left between the header and the bottom
        // bar. This keeps the not-listed bar pinned on screen however many suppliers there are.
        LazyColumn(modifier = Modifier.fillMaxHeight().background(backgroundBrush()).weight(1.0f)) {
            itemsIndexed(state.supplierItems) { i, item ->
                RemoteIconAndTextRow(
                    item,
                    state.placeHolder,
                    onCarBrandSelected,
                    icon = R.drawable.charge,
                )
                // Dividers go only between rows. With three suppliers, indexes 0 and 1 get one and
                // index 2 does not. An empty list draws no rows and no dividers.
                if (i != state.supplierItems.size - 1) {
                    HorizontalDivider(
                        modifier = Modifier
                            .height(0.5.dp)
                            .padding(horizontal = 18.dp),
                        color = Color.LightGray
                    )
                }
            }
        }

        // The row is at least 65dp tall and spans the full width. The click target is the whole
        // bar, not just its text.
        Row(
            modifier = Modifier
                .heightIn(min = 65.dp)
                .fillMaxWidth()
                .clickable { onNotListedSelected() }
                .background(AppColors.surface),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.electricity_provider_is_not_listed),
                modifier = Modifier.background(AppColors.surface),
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
