/*
 * Keeps ready-made composable lambdas that draw grid control UI from hard-coded values without any
 * live state source.
 */
package app.solar.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.charge.state.AppTheme
import app.solar.GridControlSettingsState
import app.ui.singletons.batteryBrush
import io.dalvevio.android.common.viewmodel.ListItemState
import androidx.compose.foundation.layout.ColumnScope as ScaffoldScope

// Composable lambdas with sample data for the grid control settings screen.
internal object GridControlSettingsSingletons {
    /**
     * Background is applied before padding, so the battery brush fills the whole row and the 16 dp
     * inset only moves the content inward.
     */
    val gridControlListItemContent = @Composable{
        GridControlSetting(
            "This is a title",
            "This is a subtitle",
            listItemState =  ListItemState.SELECTED,
            modifier = Modifier.fillMaxWidth().background(batteryBrush()).padding(16.dp),
        )
    }

    /**
     * Zero export is shown selected and pure solar unselected; the three empty lambdas mean any
     * interaction does nothing.
     */
    val gridControlItemsContent = @Composable{
        GridControlSettingsScreen(
            GridControlSettingsState(
                zeroExportState = ListItemState.SELECTED,
                pureSolarState = ListItemState.UNSELECTED,
                minimumKwToChargeCar = "1.44",
                maximumKwDrawnFromGridUsingSolar = "0.72",
                notify = AppTheme
            ),{},{},{},
        )
    }

    /**
     * Emits nothing, so a scaffold given this slot stays empty.
     */
    val gridControlScaffoldContent: @Composable ScaffoldScope.() -> Unit = {}
}
