/*
 * Renders the routines screen inside the shared drawer-and-snackbar scaffold. RoutinesScreen
 * chooses between a loading indicator and RoutinesScreenContent depending on whether the state is
 * RoutinesLoaded, and passes the routine callbacks down unchanged. The content shows one of two
 * layouts, chosen by flags on the loaded state: an empty-state tile with a create button, or a
 * lazily built list of routine tiles followed by an optional add button. User actions leave only
 * through callbacks, either carrying a routine id or taking no argument.
 */
package rule.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.charge.state.TextResource
import app.routines.RoutinesViewModel
import app.ui.singletons.DarkButton
import app.ui.singletons.PrimaryButton
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.batteryBrush
import app.ui.singletons.getScreenState

import io.dalvevio.android.R

@Composable
fun RoutinesScreen(
    state: RoutinesViewModel.ScreenState,
    onToggleChanged: (routineId: String) -> Unit,
    onAddRoutine: () -> Unit,
    onRoutineSelected: (routineId: String) -> Unit,
    onSnackbarDismissed: () -> Unit,
    onBack: () -> Unit,
) {
    val (coroutineScope, drawerState, snackbarHostState) = getScreenState()
    // notify is null for every state other than RoutinesLoaded, so the scaffold receives a message
    // only after routines have loaded. Dismissal is reported back through onSnackbarDismissed.
    val notify = (state as? RoutinesViewModel.RoutinesLoaded)?.notify
    // Any state that is not RoutinesLoaded falls into the else branch, which shows the loading
    // indicator with the scaffold's padding applied.
    ScreenWithDrawerAndSnackbar(
        coroutineScope,
        drawerState,
        snackbarHostState,
        onBack = onBack,
        {},
        {},
        content = { padding ->
            when (state) {
                is RoutinesViewModel.RoutinesLoaded -> RoutinesScreenContent(
                    state = state,
                    modifier = Modifier.padding(padding),
                    onToggleChanged = onToggleChanged,
                    onAddRoutine = onAddRoutine,
                    onRoutineSelected = onRoutineSelected,
                )
                else -> ScreenLoadingIndicator(Modifier.padding(padding))
            }
        },
        notify = notify,
        onNotifyDismissed = onSnackbarDismissed,
        titleResId = R.string.home_screen_routines,
    )
}

@Composable
fun RoutinesScreenContent(
    state: RoutinesViewModel.RoutinesLoaded,
    modifier: Modifier,
    onToggleChanged: (routineId: String) -> Unit,
    onAddRoutine: () -> Unit,
    onRoutineSelected: (routineId: String) -> Unit,
) {
    // Modifier order matters here. The brush is applied before the padding, so it fills the whole
    // area including the 18 dp sides, the 18 dp top and the 24 dp bottom. The scrolling then acts
    // inside the padded region.
    val modifierWithPadding = modifier
        .fillMaxSize()
        .background(batteryBrush())
        .padding(start = 18.dp, end = 18.dp, top = 18.dp, bottom = 24.dp)
        .verticalScroll(rememberScrollState())
    Column(
        modifier = modifierWithPadding,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The two branches are mutually exclusive. routineTileItems is read only when
        // showEmptyState is false.
        if (state.showEmptyState) {
            Spacer(
                Modifier.height(47.dp)
            )
            Column(modifier = Modifier.weight(1f)) { // Fill the remaining space
                NoRoutinesTile()
            }
            // This button sits below the weighted tile, so it lands near the bottom, and it calls
            // the same onAddRoutine as the DarkButton further down.
            PrimaryButton(
                text = R.string.routines_create,
                onCTA = onAddRoutine,
                modifier = Modifier.padding(top = 16.dp),
                optionalIcon = R.drawable.ic_plus,
                textStyle = MaterialTheme.typography.labelLarge,
            )
        } else {
            // weight(1f) gives the list the height left over in the column, which keeps the
            // optional add button below it.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(batteryBrush())
                    .weight(1f)
            ) {
                // routineTileItems must be non-null whenever showEmptyState is false, otherwise
                // the !! throws. The index is ignored.
                itemsIndexed(state.routineTileItems!!) { _, routineTileInfo ->
                    RoutineTile(
                        routineTileInfo = routineTileInfo,
                        onToggleChanged = onToggleChanged,
                        onRoutineSelected = onRoutineSelected,
                    )
                    // A spacer follows every tile, so with three routines there are three 16 dp
                    // gaps, including one after the last tile.
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
            // The add button appears only in the non-empty layout, and only when showAddRoutineBtn
            // is set. Its 14 dp spacer comes after the last tile's 16 dp gap.
            if (state.showAddRoutineBtn) {
                Spacer(modifier = Modifier.height(14.dp))
                DarkButton(
                    buttonText = TextResource(R.string.routines_add_routine),
                    onClick = { onAddRoutine() },
                    optionalIcon = R.drawable.ic_plus,
                )
            }
        }
    }
}
