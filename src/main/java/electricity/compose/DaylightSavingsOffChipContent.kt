/*
 * Renders the text label of a chip for the daylight-savings-off option, using the loaded tariff
 * state only to choose the label colour.
 */
package electricity.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ThreeWayState
import io.dalvevio.android.electricity.viewmodel.CustomTariffViewModel

/**
 * Each instance wraps one loaded tariff state, and renderLabel is an extension on RowScope, so
 * callers must invoke it from inside a Row's content.
 */
internal class DaylightSavingsOffChipContent(
    private val loaded: CustomTariffViewModel.Loaded,
) {
    @Composable
    fun RowScope.renderLabel() {
        Text(
            text = stringResource(R.string.energy_details_dashboard_custom_tariff_daylight_savings_off),
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_horizontal_tiny)),
            color = when (loaded.daylightSaving) {
                // Only the OFF state gets the secondary colour, and every other ThreeWayState
                // value falls through to primary.
                ThreeWayState.OFF -> MaterialTheme.colors.secondary
                else -> MaterialTheme.colors.primary
            },
            style = MaterialTheme.typography.body1
        )
    }
}
