/*
 * Two home-screen pieces: a watcher that turns a modal bottom sheet's change to hidden into a
 * callback, and a full-width offline banner drawn in the theme's error-container colours.
 */
package app.charge.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.dalvevio.android.R
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter

/** Calls onBottomSheetClosed each time the sheet goes from shown to hidden. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetOpenClose(sheetState: ModalBottomSheetState, onBottomSheetClosed: () -> Unit) {
    // Keyed on sheetState, so collection restarts only when a different sheet state object is
    // passed, not on each recomposition.
    LaunchedEffect(sheetState) {
        // snapshotFlow emits the current visibility first and after that only changed values;
        // drop(1) discards the first, so a sheet already hidden when the effect starts does not
        // fire. Example: starting visible, then hidden, visible, hidden gives two calls.
        snapshotFlow { sheetState.isVisible }.drop(1).filter { !it }.collect { onBottomSheetClosed() }
    }
}

/** The notice shown above an open drawer while the charger is offline. */
@Composable
fun ChargerOfflineBanner(modifier: Modifier = Modifier) {
    // The background is set before padding(16.dp), so the colour reaches the edges while the text
    // is inset; padding in the caller's modifier lands outside the coloured area.
    Text(
        text = stringResource(R.string.my_charger_charger_offline),
        modifier = modifier.fillMaxWidth().background(MaterialTheme.colorScheme.errorContainer).padding(16.dp),
        color = MaterialTheme.colorScheme.onErrorContainer,
        style = MaterialTheme.typography.bodyMedium,
    )
}
