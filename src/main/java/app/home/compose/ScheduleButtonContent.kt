/*
 * Renders the smart-charging schedules tile from the loaded home state and reports a request to
 * see the full schedule to the caller as VIEW_FULL_SCHEDULE.
 */
package app.home.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.home.viewmodel.HomeScreenViewModel.Loaded
import io.dalvevio.android.home.ui.HomeFragment

internal class ScheduleButtonContent(
    private val loaded: Loaded,
    private val onSelection: (HomeFragment.UserSelection) -> Unit
) {

    @Composable
    fun renderButton(
        animatedVisibilityScope: AnimatedVisibilityScope,
    ) {
        // The tile state comes from the Loaded snapshot fixed at construction, and the padding
        // insets the tile by 16dp on the start and end sides and by 20dp at the top.
        SmartChargingSchedulesTile(
            state = loaded.smartChargingScheduleTileState,
            onViewFullSchedule = { onSelection(HomeFragment.UserSelection.VIEW_FULL_SCHEDULE) },
            modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp))
    }
}
