/*
 * Renders a tariff-rates screen from a state object. WelmeRelScreen wraps everything in
 * ScreenWithDrawerAndSnackbar and shows a loading indicator until the state is WelmeRelLoaded.
 * Once loaded, WelmeRelScreenContent lays out a scrollable column with an optional description,
 * then TariffRateSection. TariffRateSection draws one titled block per tariff period group, with
 * the group's rate rows inside a Tile.
 */
package electricity.compose

import app.electricity.tariff.WelmeRelLoaded
import app.electricity.tariff.WelmeRelState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import io.dalvevio.android.R
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.Tile
import app.ui.singletons.backgroundBrush
import app.ui.singletons.getScreenState as rememberScreenWithDrawerAndSnackbarState

@Composable
fun TariffRateSection(state: WelmeRelLoaded) {
    // The index is ignored here. Each group gets its own ConstraintLayout with 30dp of bottom
    // padding, so groups stack one under another in the enclosing Column.
    state.tariffPeriodGroupForDisplay.forEachIndexed { _, tariffPeriodGroup ->
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth().padding(bottom = 30.dp)
        ) {
            // The title and rate are both pinned to the parent's top edge at opposite ends, and
            // the tile is anchored only below the title.
            val (title, rate, content) = createRefs()

            Text(
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                text = tariffPeriodGroup.displayPeriodTitle,
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium
            )

            // The unit label is built from the currency_unit_per_kwh resource with the group's
            // units as its argument, then uppercased.
            Text(
                modifier = Modifier.constrainAs(rate) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
                text = stringResource(
                    R.string.currency_unit_per_kwh,
                    tariffPeriodGroup.displayPeriodUnits
                ).uppercase(),
                color = Color.White,
                style = MaterialTheme.typography.labelMedium
            )

            Tile(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .constrainAs(content) {
                        top.linkTo(title.bottom)
                    },
                content = {
                    tariffPeriodGroup.listOfTariffPeriodForDisplay.forEachIndexed { index, tariffPeriodViewState ->
                        TariffRateRow(
                            duration = tariffPeriodViewState.timeDuration,
                            amount = tariffPeriodViewState.cost
                        )

                        // A divider goes only between rows. For three periods, indices 0 and 1 get
                        // one and index 2 does not, and an empty list draws nothing.
                        if (index != tariffPeriodGroup.listOfTariffPeriodForDisplay.size - 1) {
                            HorizontalDivider(
                                modifier = Modifier
                                    .height(0.5.dp)
                                    .padding(horizontal = 16.dp),
                                color = Color.Gray
                            )
                        }
                    }
                }
            )
        }
    }
}

@Composable
fun WelmeRelScreen(
    state: WelmeRelState,
    onBottomSheetClosed: () -> Unit,
    onBack: () -> Unit
) {
    // The three remembered values are passed positionally below, so their order must match the
    // parameter order of ScreenWithDrawerAndSnackbar.
    val (coroutineScope, bottomSheetState, snackbarHostState) = rememberScreenWithDrawerAndSnackbarState()
    // Both branches of the content lambda apply the supplied paddingValues, so the loader and the
    // loaded content sit inside the same insets.
    ScreenWithDrawerAndSnackbar(
        coroutineScope,
        bottomSheetState,
        snackbarHostState,
        onBack,
        onBottomSheetClosed,
        {},
        { paddingValues ->
            when (state) {
                is WelmeRelLoaded -> WelmeRelScreenContent(
                    state = state,
                    modifier = Modifier.padding(paddingValues)
                )

                else -> {
                    // Any state other than WelmeRelLoaded shows the loader.
                    ScreenLoadingIndicator(modifier = Modifier.padding(paddingValues))
                }
            }
        },
        titleRes = R.string.tariff_rates_title
    )
}

@Composable
fun WelmeRelScreenContent(state: WelmeRelLoaded, modifier: Modifier) {
    ConstraintLayout(
        modifier = modifier.fillMaxSize()
    ) {
        val (tariffPlanDescription) = createRefs()

        // Background is applied before padding, so the brush covers the 18dp side margins.
        // Scrolling is applied after padding, so scrolled content stays inside those margins.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundBrush())
                .padding(horizontal = 18.dp)
                .verticalScroll(rememberScrollState())
                .constrainAs(tariffPlanDescription) {
                    // With fillToConstraints and only the top linked, the height comes from the
                    // constraints rather than from the column's content.
                    height = Dimension.fillToConstraints
                    top.linkTo(parent.top)
                }
        ) {
            Spacer(modifier = Modifier.height(21.dp))
            // When the flag is false, both the description and its 30dp spacer are skipped, so the
            // rate sections start 21dp below the top.
            if (state.showTariffRateDescription) {
                Text(
                    text = stringResource(R.string.tariff_rates_description),
                    color = Color.White,
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(modifier = Modifier.height(30.dp))
            }
            TariffRateSection(state = state)
        }
    }
}
