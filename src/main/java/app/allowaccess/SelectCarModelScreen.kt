/*
 * Renders the car-model picker: SelectCarModelScreen wraps everything in a drawer-and-snackbar
 * scaffold and shows a loading indicator until the state is SelectCarModelLoaded, then hands off
 * to SelectCarModelScreenContent. Every user action is passed up through callbacks, and the only
 * local state is the scope, sheet state and snackbar host from getScreenState. The loaded state
 * decides whether the "can't see your EV" bottom sheet opens, whether a message replaces the
 * searchable list, and which single footer action appears.
 */
package app.allowaccess

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.car.edit.SelectCarModelLoaded
import app.car.edit.SelectCarModelState
import app.car.state.CarItem
import app.charge.state.TextResource
import app.charge.state.asString
import app.ui.singletons.SearchBar
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.getScreenState
import app.ui.singletons.LoadingIndicator
import app.ui.singletons.screenBackgroundBrush
import app.ui.singletons.standardDrawer
import io.dalvevio.android.common.viewmodel.RemovableButtonState
import io.dalvevio.android.R
import kotlinx.coroutines.launch

@Composable
fun SelectCarModelScreen(
    state: SelectCarModelState,
    onBackSelected: () -> Unit,
    onCarModelSelected: (CarItem) -> Unit,
    onContinueWithoutPairing: () -> Unit,
    onModelNotListed: () -> Unit,
    onDismiss: () -> Unit,
    onSnackbarDismissed: () -> Unit,
    onCannotSeeMyEV: () -> Unit,
    onCancelPairing: () -> Unit,
    onSearchStringChanged: (String) -> Unit,
    onBottomSheetClosed: () -> Unit
) {
    // The drawer below uses the same scope and sheetState to show and hide the bottom sheet, so
    // both must come from this one call.
    val (scope, sheetState, snackbarHostState) = getScreenState()
    ScreenWithDrawerAndSnackbar(
        scope = scope,
        sheetState = sheetState,
        snackbarHostState = snackbarHostState,
        onNavArrowClicked = onBackSelected,
        onCloseBottomSheet = onBottomSheetClosed,
        notify = (state as? SelectCarModelLoaded)?.notify,
        onSnackbarDismissed = onSnackbarDismissed,
        title = R.string.select_car_screen_title,
        drawerContent = @Composable {
            // When the state is not loaded or the flag is false, the drawer slot renders nothing.
            if (state is SelectCarModelLoaded && state.showCantSeeMyEVDrawer) {
                // Keyed on Unit, this runs show() once when the branch enters composition. If the
                // secondary button then hides the sheet while the flag stays true, it is not shown
                // again until the branch leaves and re-enters composition.
                LaunchedEffect(Unit) { sheetState.show() }
                // One flag picks both the primary label and its handler, so they stay paired: true
                // gives continue-without-pairing, false gives cancel with onCancelPairing. The
                // secondary button only hides the sheet and does not change the state.
                standardDrawer(
                    title = TextResource(R.string.cant_see_your_ev_title),
                    primaryButtonText = if (state.drawerShowContinueWithoutPairingButtonNotCancelButton) R.string.select_car_screen_continue_without_pairing else R.string.action_cancel_camelcase,
                    primaryButtonClicked = if (state.drawerShowContinueWithoutPairingButtonNotCancelButton) onContinueWithoutPairing else onCancelPairing,
                    secondaryButtonClicked = {
                        scope.launch { sheetState.hide() }
                    },
                    bodyContent = {
                        Text(
                            text = state.cantSeeMyEVDrawerText.asString(),
                            color = Color.White,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                )
            }
        },
        content = {
        if (state is SelectCarModelLoaded) {
            // These arguments are positional, so they must follow SelectCarModelScreenContent's
            // parameter order, with the scaffold's inner padding as the modifier.
            SelectCarModelScreenContent(
                Modifier.padding(it),
                state,
                onCarModelSelected,
                onContinueWithoutPairing,
                onModelNotListed,
                onDismiss,
                onCannotSeeMyEV,
                onSearchStringChanged,
            )
        } else {
            // Any state other than SelectCarModelLoaded shows this spinner, padded the same way as
            // the content.
            LoadingIndicator(
                Modifier.padding(it)
            )
        }
    })
}

/**
 * Lays out the loaded state in one column: the upper area is weighted 1f so it fills the remaining
 * height, and exactly one footer action sits below it.
 */
@Composable
fun SelectCarModelScreenContent(
    modifier: Modifier = Modifier,
    state: SelectCarModelLoaded,
    onCarModelSelected: (CarItem) -> Unit,
    onContinueWithoutPairing: () -> Unit,
    onModelNotListed: () -> Unit,
    onDismiss: () -> Unit,
    onCannotSeeMyEV: () -> Unit,
    onSearchStringChanged: (String) -> Unit,
) {

    Column(
        modifier = modifier.fillMaxSize()
            .background(brush = screenBackgroundBrush()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A non-null message replaces both the search bar and the list. The let block returns
        // Unit, so run executes only when cantFindEVsText is null.
        state.cantFindEVsText?.let { cantFindEVsText ->
            Text(
                text = cantFindEVsText.asString(),
                modifier = Modifier.weight(1f).padding(start = 24.dp, top = 35.dp, end = 24.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
        } ?: run {
            // Show search bar and list if cantFindEVsText is not present
            if (state.showSearchBar) {
                SearchBar(
                    state.searchString,
                    onSearchStringChanged,
                    state.noSearchResultsText,
                    Modifier.padding(start = 14.dp, top = 18.dp, end = 18.dp, bottom = 16.dp)
                )
            }
            // With the search bar hidden, the top padding rises from 16dp to 30dp to keep the
            // first tile clear of the screen top.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, end = 18.dp)
                    .weight(1f),
                contentPadding = PaddingValues(top = if (state.showSearchBar) 16.dp else 30.dp, bottom = 16.dp)
            ) {
                // Whenever cantFindEVsText is null, carItems must be non-null, or this throws a
                // NullPointerException.
                items(state.carItems!!) { item ->
                    CarModelTile(item, onCarModelSelected, Modifier.fillMaxWidth())
                    // The spacer also follows the last tile, so the list ends with 20dp plus the
                    // 16dp bottom content padding.
                    Spacer(Modifier.height(20.dp))
                }
            }
        }

        // The footer is a priority chain in which only the first non-ABSENT button is shown. For
        // example, if modelNotListedButton and dismissButton are both present, only the
        // model-not-listed link appears. If all three are ABSENT, the can't-see-EV link is shown.
        if (state.continueNoPairingButton != RemovableButtonState.ABSENT) {
            Button(
                onClick = { onContinueWithoutPairing() },
                modifier = Modifier
                    .padding(start = 18.dp, top = 25.dp, end = 18.dp, bottom = 21.dp)
                    .height(50.dp)
                    .fillMaxWidth(),
                shape = MaterialTheme.shapes.large
            ) {
                Text(text = stringResource(R.string.select_car_screen_continue_without_pairing))
            }
        } else if (state.modelNotListedButton != RemovableButtonState.ABSENT) {
            // This is styled as a clickable text link rather than a button.
            Text(
                text = stringResource(R.string.select_car_screen_model_mot_listed),
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .clickable { onModelNotListed() },
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelLarge
            )
        } else if (state.dismissButton != RemovableButtonState.ABSENT) {
            // Dismiss reuses the cancel label.
            Button(
                onClick = { onDismiss() },
                modifier = Modifier
                    .padding(start = 18.dp, top = 25.dp, end = 18.dp, bottom = 21.dp)
                    .height(50.dp)
                    .fillMaxWidth(),
                shape = MaterialTheme.shapes.large
            ) {
                Text(text = stringResource(R.string.action_cancel_camelcase))
            }
        } else {
            // This fallback is shown only when every optional footer button is ABSENT.
            Text(
                text = stringResource(R.string.select_car_screen_cant_see_ev),
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .clickable { onCannotSeeMyEV() },
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}
