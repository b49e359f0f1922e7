/*
 * Composes the home screen body inside the given padding, passing the stored selection, status,
 * drawer and refresh callbacks through unchanged.
 */
package app.home.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.home.viewmodel.HomeScreenViewModel.LoadState
import app.home.viewmodel.HomeScreenViewModel.Loaded
import io.dalvevio.android.home.ui.HomeFragment.UserSelection

internal class PaddedContent(
    private val loadState: LoadState,
    private val onSelection: (UserSelection) -> Unit,
    private val onStatus: (UserSelection) -> Unit,
    private val onDrawerEvent: (UserSelection) -> Unit,
    private val onRefresh: suspend (() -> Unit) -> Unit,
) {
    @Composable
    fun renderPadded(padding: PaddingValues) {
        // The cast throws unless the load state is Loaded; onRefresh has the same suspend shape as
        // the block VisibilityRunner runs, receiving a callback to signal completion.
        HomeScreenContent(
            modifier = Modifier.padding(padding),
            loadState = loadState as Loaded,
            onSelection = onSelection,
            onStatus = onStatus,
            onDrawerEvent = onDrawerEvent,
            onRefresh = onRefresh,
        )
    }
}
