/*
 * Renders the history of past charge sessions from a paged data source, under a top bar that can
 * offer an export action. ChargerSessionsScreen places ChargeSessionsContent inside the shared
 * drawer and snackbar scaffold. ChargeSessionsContent shows a loading indicator while the state is
 * SessionsLoading or the first page is refreshing, an empty view when that refresh fails, and
 * otherwise ChargeSessionList. The list draws each loaded item as a ChargeSessionTile, which
 * switches between a compact summary and a detailed breakdown on tap. The detail rows are built
 * from ChargeSessionSubSection.
 */
package sessions.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.chargehistory.ChargeSessionData
import app.chargehistory.ChargeSessionsState
import app.chargehistory.SessionsLoaded
import app.chargehistory.SessionsLoading
import app.chargehistory.asLoaded
import app.charge.state.TextResource
import app.charge.state.asString
import app.ui.theme.AppColors
import app.ui.singletons.LoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.Tile
import app.ui.singletons.TopBarWithBack as TopBar
import app.ui.singletons.TopBarWithBackAndAction as TopBarWithAction
import app.ui.singletons.getScreenState as rememberScreenState
import io.dalvevio.android.R

/**
 * Shows a heading, an optional subtitle and the paged sessions in a scrolling list. The LazyColumn
 * takes weight(1f) inside a column that fills the available size, so it gets all the height left
 * under the headings and scrolls within it rather than measuring unbounded.
 */
@Composable
private fun ChargeSessionList(
    subtitle: TextResource?,
    pagingItems: LazyPagingItems<ChargeSessionData>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.UsageScreen_SessionHistory_Heading),
            style = MaterialTheme.typography.titleSmall
        )
        // With a null subtitle, both the gap and the subheading are left out. Otherwise the
        // subtitle is resolved with asString and passed as the format argument of the subheading
        // string.
        if (null != subtitle) {
            Spacer(Modifier.height(16.dp))
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(
                    id = R.string.UsageScreen_SessionHistory_SubHeading,
                    subtitle.asString()
                ),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Spacer(Modifier.height(16.dp))

        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Reading pagingItems[index] tells Paging which position is being displayed, which is
            // what triggers loading of further pages as the user scrolls. A null entry, a
            // placeholder not yet loaded, draws nothing at that index.
            items(pagingItems.itemCount) { index ->
                pagingItems[index]?.let { chargeSessionData ->
                    ChargeSessionTile(
                        data = chargeSessionData,
                        modifier = Modifier
                            .fillMaxWidth()
                            .animateItem()
                    )
                }
            }
            // Footer reflects the state of loading further pages
            when (pagingItems.loadState.append) {
                is LoadState.Loading -> {
                    // While a further page is loading, one extra full-width loading item is
                    // appended after the last session.
                    item {
                        LoadingIndicator(Modifier.fillMaxWidth())
                    }
                }

                is LoadState.Error -> {
                    // An append failure ends the list with the same 16dp gap as the NotLoading
                    // case, and no other footer content.
                    item {
                        Spacer(Modifier.height(16.dp))
                    }
                }

                is LoadState.NotLoading -> {
                    item {
                        Spacer(Modifier.height(16.dp))
                    }
                }
            }
        }
    }
}

/**
 * Draws an uppercased title over a value. When subLabel is given, the value, the bullet_point
 * string and the subLabel sit on one row with 5dp gaps. subLabel takes subLabelColor, or falls
 * back to the value's color when that is null. For example, body "A" with subLabel "B" renders as
 * A, bullet, B in a single line.
 */
@Composable
fun ChargeSessionSubSection(
    modifier: Modifier = Modifier,
    titleName: String,
    body: String,
    color: Color = MaterialTheme.colorScheme.onSurface,
    subLabel: String? = null,
    subLabelColor: Color? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is uppercased here, so callers that already pass uppercased text get the same
        // result.
        Text(
            text = titleName.uppercase(),
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.textPrimary
        )

        Spacer(Modifier.height(3.dp))
        if (null == subLabel) {
            Text(
                text = body,
                color = color,
                style = MaterialTheme.typography.titleMedium
            )
        } else {
            Row {
                Text(
                    text = body,
                    color = color,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(Modifier.width(5.dp))
                Text(
                    text = stringResource(R.string.bullet_point),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(Modifier.width(5.dp))
                Text(
                    text = subLabel,
                    color = subLabelColor ?: color,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
    }
}

/**
 * One session card that toggles between a compact and an expanded view when tapped anywhere on the
 * tile. The expanded argument only seeds the initial value, because the rememberSaveable
 * initializer runs once. Later changes to the argument do not change the state. The toggle state
 * is kept with rememberSaveable, so it is restored with saved UI state.
 */
@Composable
private fun ChargeSessionTile(
    data: ChargeSessionData,
    modifier: Modifier = Modifier,
    expanded: Boolean = false
) {
    val expandedState = rememberSaveable { mutableStateOf(expanded) }
    // Passing this source with indication = null makes taps toggle the card without any ripple or
    // press feedback.
    val interactionSource = remember { MutableInteractionSource() }

    Tile(
        modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { expandedState.value = !expandedState.value }
        ),
        PaddingValues(horizontal = 16.dp, vertical = 18.dp),
        Alignment.Start
    ) {
        // The arrow points up while the tile is expanded and down while it is collapsed, which
        // hints at what the next tap will do.
        val icon = if (expandedState.value) {
            Icons.Filled.KeyboardArrowUp
        } else {
            Icons.Filled.KeyboardArrowDown
        }
        Row {
            Text(
                text = data.dateHeader,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(Modifier.weight(1f))
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
        Spacer(Modifier.height(4.dp))

        Text(
            text = data.dayTimeInfo,
            color = AppColors.textPrimary,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(Modifier.height(5.dp))

        // The nickname row and its 5dp gap appear only when showVehicleNickname is set. The make
        // and model line below is always shown.
        if (data.showVehicleNickname) {
            Text(
                text = data.vehicleNickname,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(5.dp))
        }
        Text(
            text = data.vehicleMakeModel,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
        // The gap is 8dp when expanded and 5dp when collapsed, so the spacing above the detail
        // block differs from the spacing above the summary row.
        Spacer(Modifier.height(if (expandedState.value) 8.dp else 5.dp))
        // The summary and the detail block use opposite visibility conditions, so each tap
        // animates one out while the other animates in, and they never show together.
        AnimatedVisibility(visible = !expandedState.value) {
            Row {
                // The summary formats data.totalCost directly. The showTotalCostAsPlaceholder
                // check is only applied in the expanded view.
                Text(
                    text = stringResource(R.string.charge_sessions_total_cost_value, data.totalCost),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium
                )
                // The saved amount is added after a 9dp gap, and only when moneyHasBeenSaved is
                // true.
                if (data.moneyHasBeenSaved) {
                    Spacer(Modifier.width(9.dp))
                    Text(
                        text = stringResource(R.string.charge_sessions_cost_saved, data.moneySaved),
                        color = AppColors.green,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
        AnimatedVisibility(visible = expandedState.value) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.active_charging_time, data.activeChargingTime),
                    color = AppColors.textPrimary,
                    style = MaterialTheme.typography.titleSmall
                )

                if (data.showCabinPreconditioning) {
                    Spacer(Modifier.height(20.dp))
                    // The label is built by joining the cabin preconditioning title, ": " and the
                    // formatted duration in minutes.
                    Text(
                        text = stringResource(R.string.home_screen_cabin_preconditioning) + ": " +
                            stringResource(
                                R.string.home_screen_precon_duration_in_min,
                                data.cabinPreconditioning
                            ),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
                Spacer(Modifier.height(20.dp))
                // When the flag is set, the empty_data_placeholder string replaces the cost. The
                // same pattern is used below for savings and CO2.
                val totalCost = if (data.showTotalCostAsPlaceholder) {
                    stringResource(R.string.empty_data_placeholder)
                } else {
                    data.totalCost
                }
                ChargeSessionSubSection(
                    modifier = Modifier.fillMaxWidth(),
                    titleName = stringResource(R.string.charge_sessions_total_cost).uppercase(),
                    body = totalCost,
                    color = MaterialTheme.colorScheme.onSurface
                )
                Spacer(Modifier.height(20.dp))
                ChargeSessionSubSection(
                    modifier = Modifier.fillMaxWidth(),
                    titleName = stringResource(id = R.string.charge_sessions_total_energy_used)
                        .uppercase(),
                    body = stringResource(id = R.string.energy_in_kwh, data.totalEnergyUsed),
                    color = MaterialTheme.colorScheme.onSurface
                )

                Spacer(Modifier.height(20.dp))
                // Density is read here, during composition, because LocalDensity.current cannot be
                // read inside the onSizeChanged callback.
                val density = LocalDensity.current
                if (data.showGridAndSolarSavedStats) {
                    // The height starts at 0dp, so the coloured bars have no height on the first
                    // frame. Once the row is measured, the new value recomposes them at the row's
                    // height. Because it is remembered inside this if, it resets to 0dp whenever
                    // the stats are hidden and shown again.
                    var statsHeight by remember { mutableStateOf(0.dp) }

                    // The coloured bars take the measured height of the row
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .onSizeChanged {
                                // Converts the measured pixel size to dp. For example, a 120px
                                // tall row at density 3 gives 40dp.
                                statsHeight = with(density) { it.toSize().toDpSize().height }
                            }
                    ) {
                        // A 1dp vertical bar in the grid colour, sized to statsHeight, marks the
                        // grid figure next to it.
                        Box(
                            modifier = Modifier
                                .background(AppColors.grid)
                                .width(1.dp)
                                .height(statsHeight)
                        )
                        Spacer(Modifier.width(8.dp))

                        ChargeSessionSubSection(
                            titleName = stringResource(R.string.charge_sessions_grid),
                            body = stringResource(id = R.string.energy_in_kwh, data.gridPower),
                            color = MaterialTheme.colorScheme.onSurface
                        )
                        // A fixed 37dp gap separates the grid column from the solar column.
                        Spacer(Modifier.width(37.dp))
                        Box(
                            modifier = Modifier
                                .background(AppColors.solar)
                                .width(1.dp)
                                .height(statsHeight)
                        )
                        Spacer(Modifier.width(8.dp))

                        ChargeSessionSubSection(
                            titleName = stringResource(R.string.charge_sessions_solar),
                            body = stringResource(id = R.string.energy_in_kwh, data.solarPower),
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    }
                    Spacer(Modifier.height(20.dp))
                }
                // The divider is drawn with the divider colour at 70% alpha.
                Divider(color = AppColors.divider.copy(alpha = 0.7f))
                Spacer(Modifier.height(16.dp))
                // The "saved by solar" figure is shown only under the same flag as the grid and
                // solar breakdown above the divider.
                if (data.showGridAndSolarSavedStats) {
                    ChargeSessionSubSection(
                        titleName = stringResource(R.string.charge_sessions_saved_by_solar),
                        body = data.costSavedBySolar,
                        color = AppColors.green
                    )
                    Spacer(Modifier.height(20.dp))
                }
                val savings = if (data.showSmartChargingSavingsAsPlaceholder) {
                    stringResource(R.string.empty_data_placeholder)
                } else {
                    data.smartChargingSavings
                }
                val co2Saved = if (data.showCO2SavedAsPlaceholder) {
                    stringResource(R.string.empty_data_placeholder)
                } else {
                    data.co2Saved
                }
                // The CO2 unit string is appended straight after the value with no space, and it
                // is appended to the placeholder too when the CO2 figure is hidden. For example,
                // "24" becomes "24" followed by the co2_units text.
                val co2Label = co2Saved + stringResource(R.string.co2_units)
                val savingsTitle = stringResource(R.string.charge_sessions_smart_charging_savings)
                // The savings value turns green on the same moneyHasBeenSaved flag that shows the
                // saved amount in the collapsed summary.
                val savingsColor = if (data.moneyHasBeenSaved) {
                    AppColors.green
                } else {
                    MaterialTheme.colorScheme.onSurface
                }
                val co2Color = if (data.co2HasBeenSaved) {
                    AppColors.green
                } else {
                    MaterialTheme.colorScheme.onSurface
                }
                // Smart charging savings and CO2 saved share one row: savings as the value and the
                // CO2 label as the bulleted sub-label, each with its own colour.
                ChargeSessionSubSection(
                    titleName = savingsTitle,
                    body = savings,
                    color = savingsColor,
                    subLabel = co2Label,
                    subLabelColor = co2Color
                )
            }
        }
    }
}

/**
 * Chooses what fills the screen body. The early return for SessionsLoading means the paged flow is
 * collected only once the state is loaded. After that, the refresh state of the first page decides
 * the view. A successful refresh with zero items still goes to ChargeSessionList, which then shows
 * only the headings and the footer, not EmptySessions.
 */
@Composable
private fun ChargeSessionsContent(state: ChargeSessionsState, modifier: Modifier = Modifier) {
    if (state is SessionsLoading) {
        LoadingIndicator(modifier)
        return
    }
    val pagingItems = state.asLoaded().sessions.collectAsLazyPagingItems()
    when (pagingItems.loadState.refresh) {
        is LoadState.Loading -> LoadingIndicator(modifier)
        is LoadState.Error -> EmptySessions()
        else -> ChargeSessionList(
            subtitle = state.asLoaded().subtitle,
            pagingItems = pagingItems,
            modifier = modifier
        )
    }
}

/**
 * Builds the scaffold for the sessions screen and forwards back and export callbacks. The title
 * comes only from a SessionsLoaded state, and any other state falls back to the
 * title_activity_sessions string. The export action appears in the top bar only when the state is
 * loaded and exportEnabled is true. The content lambda applies the scaffold's padding to the
 * modifier passed to ChargeSessionsContent.
 */
@Composable
fun ChargerSessionsScreen(
    state: ChargeSessionsState,
    onBackSelected: () -> Unit,
    onExportClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The remembered screen state is destructured into a coroutine scope, a sheet state and a
    // snackbar host state, in that order, and all three are passed to the scaffold.
    val (coroutineScope, sheetState, snackbarHostState) = rememberScreenState()
    val title = (state as? SessionsLoaded)?.title
    ScreenWithDrawerAndSnackbar(
        coroutineScope,
        sheetState,
        snackbarHostState,
        onBackSelected,
        {},
        {},
        { paddingValues ->
            ChargeSessionsContent(state, modifier.padding(paddingValues))
        },
        null,
        {},
        topBar = {
            if (state is SessionsLoaded && state.asLoaded().exportEnabled) {
                TopBarWithAction(
                    title ?: TextResource(R.string.title_activity_sessions),
                    TextResource(R.string.charge_sessions_usage_export),
                    onExportClicked,
                    onBackSelected
                )
            } else {
                TopBar(
                    title ?: TextResource(R.string.title_activity_sessions),
                    onBackSelected
                )
            }
        }
    )
}

/**
 * Centred empty view with an image, a title and a description, used when the first page of
 * sessions fails to load.
 */
@Composable
private fun EmptySessions(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_stats),
            contentDescription = null
        )

        Spacer(Modifier.height(12.dp))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.charge_sessions_none_title),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )

        Spacer(Modifier.height(12.dp))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.charge_sessions_none_description),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall
        )
    }
}

/**
 * Builds a fixed sample ChargeSessionData from positional arguments, so every value depends on the
 * order of the constructor's parameters.
 */
private fun previewSession(): ChargeSessionData {
    return ChargeSessionData(
        "APR 19-20, 2024",
        true,
        "My favourite car",
        "Tesla Model X",
        "Sun 17:42 - Mon 06:15",
        false,
        "£7.42",
        false,
        true,
        "£1.50",
        "6h 46m",
        true,
        25,
        "20.0",
        true,
        "15.0",
        "5.0",
        "£2.27",
        "£3.50",
        false,
        true,
        "24"
    )
}
