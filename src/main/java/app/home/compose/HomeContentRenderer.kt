/*
 * Draws the charge target drawer's bottom slot: with solar additions on it shows the solar section
 * with a link callback, otherwise only the optional bottom text.
 */
package app.home.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.charge.ChargeTargetDrawerState
import app.charge.state.EditValueSectionState
import app.home.viewmodel.HomeScreenViewModel.LoadState
import app.home.viewmodel.HomeScreenViewModel.Loaded
import app.ui.singletons.DefaultBottomSlot
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding

internal class HomeContentRenderer(
    private val loadState: LoadState,
    private val onSolarUrl: (String) -> Unit,
) {
    @Composable
    fun renderContent(it: EditValueSectionState) {
        // Precondition: loadState must be Loaded holding a ChargeTargetDrawerState, or these casts
        // throw.
        val drawerState = (loadState as Loaded).bottomDrawerState as ChargeTargetDrawerState

        if (drawerState.solarAdditions) {
            val state = drawerState.state

            // Keyed on loadState and onSolarUrl, so the lambda survives recompositions until
            // either changes; it reads solarUrl at click time and does nothing when it is null.
            val onClick: () -> Unit =
                remember(loadState, onSolarUrl) {
                    { ((loadState as Loaded).bottomDrawerState as ChargeTargetDrawerState).solarUrl?.let(onSolarUrl) }
                }
            SolarChargeTargetDrawerSection(
                state = state,
                onMoreAboutSolarSelected = onClick,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
        } else {
            drawerState.state.bottomText?.let { DefaultBottomSlot(it) }
        }
    }
}
