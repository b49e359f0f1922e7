/*
 * Builds the charging schedule screen from a view model state. The top-level composable places its
 * content inside the shared drawer-and-snackbar scaffold. Inside that scaffold it shows either the
 * slot list or a loading indicator, depending on whether the state is the loaded subtype. The
 * content composable puts a scrolling column inside a ConstraintLayout. That column holds an info
 * text, then a tile with a header row and one titled section per schedule slot, with dividers
 * between the slots. Data flows only from the state into the UI, and back navigation goes to the
 * caller's onBack.
 */
package sessions.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.charge.state.asString
import app.chargehistory.ChargingScheduleViewModel
import app.ui.theme.AppColors as ScreenColors
import io.dalvevio.android.sessions.compose.ChargingScheduleSlotExpanded as ChargingScheduleSlotView
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.Tile
import ui.TitledSection
import app.ui.singletons.getScreenState
import app.ui.theme.AppColors
import io.dalvevio.android.R

@Composable
fun ChargingScheduleSlotsScreen(
    state: ChargingScheduleViewModel.ChargingScheduleState,
    onBack: () -> Unit
) {
    // The three values are destructured by position, so they must stay in the order the scaffold
    // call below takes them.
    val (scope, snackbarHostState, drawerState) = getScreenState()

    ScreenWithDrawerAndSnackbar(
        scope,
        snackbarHostState,
        drawerState,
        onBackClicked = onBack,
        onUp = {},
        onBackgroundPainterRequested = {},
        onScrollableContent = { padding ->

            if (state is ChargingScheduleViewModel.ChargingScheduleSlotsLoaded) {
                // Any state that is not the loaded subtype falls through to the loading indicator.
                // The is-check also smart-casts state, so it can be passed where the loaded type
                // is required.
                SmartChargingSchedulesScreenContent(state, Modifier.padding(padding))
            } else {
                ScreenLoadingIndicator(Modifier.padding(padding))
            }
        },
        overrideTitle = R.string.charging_schedule,
    )
}

@Composable
fun SmartChargingSchedulesScreenContent(
    state: ChargingScheduleViewModel.ChargingScheduleSlotsLoaded,
    modifier: Modifier
) {
    ConstraintLayout(modifier = modifier.fillMaxSize()) {
        val (columnRef) = createRefs()
        val scrollState = rememberScrollState()

        // The column is the layout's only child and is linked to the parent's top. The vertical
        // scroll lets a long slot list extend past the visible height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ScreenColors.background())
                .padding(horizontal = 14.dp)
                .verticalScroll(scrollState)
                .constrainAs(columnRef) {
                    height = Dimension.fillToConstraints
                    top.linkTo(parent.top)
                }
        ) {
            Spacer(modifier = Modifier.height(17.dp))

            Text(
                text = stringResource(R.string.charging_schedule_info),
                color = Color.White,
                style = MaterialTheme.typography.bodySmall
            )

            Spacer(modifier = Modifier.height(16.dp))

            Tile(
                modifier = Modifier.fillMaxWidth(),
                PaddingValues(horizontal = 16.dp, vertical = 20.dp),
            ) {

                Row(
                    modifier = Modifier.padding(bottom = 6.dp),
                ) {

                    // This Text is fully qualified to use the Material 2 version, because the
                    // unqualified Text import is the Material 3 one. weight(1f) lets the label
                    // take the spare width, which pushes the SoC heading to the right edge.
                    androidx.compose.material.Text(
                        text = stringResource(R.string.slot),
                        modifier = Modifier.weight(1f),
                        color = AppColors.labelColor(),
                        style = MaterialTheme.typography.bodySmall
                    )

                    androidx.compose.material.Text(
                        text = state.socHeading.asString(),
                        color = AppColors.labelColor(),
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                HorizontalDivider(
                    modifier = Modifier.height(0.5.dp),
                    color = Color.Gray,
                )

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    // The bottom padding check sets the last section's bottom padding to zero. For
                    // example, with three slots, index 2 gives 3 >= 3 and gets 0.dp, while indices
                    // 0 and 1 get 10.dp.
                    state.chargingScheduleSlots.forEachIndexed { index, slot ->
                        // The last slot gets no bottom padding
                        TitledSection(
                            slot.slotTiming,
                            Modifier.padding(
                                top = 10.dp,
                                bottom = if (index + 1 >= state.chargingScheduleSlots.size) 0.dp else 10.dp
                            ),
                            MaterialTheme.typography.bodySmall,
                            slot.batterySoc.asString(),
                        ) {
                            // The slot's detail view is the section body, shown under its timing
                            // title and SoC value.
                            ChargingScheduleSlotView(slot)
                        }
                        // Dividers go only between slots, so three slots draw two dividers. An
                        // empty list draws no sections, and the tile shows only the header row and
                        // its divider.
                        if (index < state.chargingScheduleSlots.size - 1) {
                            HorizontalDivider(
                                modifier = Modifier.height(0.5.dp),
                                color = Color.Gray,
                            )
                        }
                    }

                }
            }

            // This spacer sits inside the scrolling column, so it adds trailing space below the
            // tile once the user scrolls to the end.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
