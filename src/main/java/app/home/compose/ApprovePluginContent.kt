/*
 * Renders the charging section from the loaded home state and reports an approve-plugin tap to the
 * caller as APPROVE_PLUGIN.
 */
package app.home.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.home.viewmodel.HomeScreenViewModel.Loaded
import io.dalvevio.android.home.ui.HomeFragment

internal class ApprovePluginContent(
    private val loaded: Loaded,
    private val onSelection: (HomeFragment.UserSelection) -> Unit
) {

    @Composable
    fun renderPluginButton(
        animatedVisibilityScope: AnimatedVisibilityScope,
    ) {
        val chargingUiState = loaded.chargingUIState
        // The charging state is read from the Loaded snapshot given at construction, so showing a
        // newer state needs a new instance.
        ChargingSection(
            state = chargingUiState,
            onApprovePlugInSelected = { onSelection(HomeFragment.UserSelection.APPROVE_PLUGIN) }
        )
    }
}
