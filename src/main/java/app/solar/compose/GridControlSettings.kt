/*
 * Draws a settings screen where the user picks between the PURE_SOLAR and ZERO_EXPORT solar modes.
 * GridControlSettingsScreen wraps everything in the drawer-and-snackbar scaffold and shows a
 * loading indicator until the state is a GridControlSettingsState. Once it is,
 * GridControlSettingsContent renders a header and one tile holding two GridControlSetting rows.
 * Tapping a row only reports the chosen mode through onSolarModeSelected; the check marks follow
 * the ListItemState values in the incoming state, so nothing changes on screen until the caller
 * sends new state.
 */
package app.solar.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.charge.state.ErrorMessage
import app.solar.ChargeViewState
import app.solar.GridControlSettingsState
import io.dalvevio.android.charge.solar.domain.SolarMode
import app.ui.singletons.AnimatedIcon
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.Tile
import app.ui.singletons.ChargerOfflineDialog as chargerOfflineDialog
import app.ui.singletons.getScreenState
import app.ui.theme.AppColors
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ListItemState

/**
 * One selectable row, with a title and subtitle on the left and a trailing status indicator that
 * listItemState picks.
 */
@Composable
fun GridControlSetting(
    title: String,
    subtitle: String,
    listItemState: ListItemState,
    modifier: Modifier = Modifier
) = Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
) {
    // weight(1f) lets the text column take all the width the indicator leaves, which keeps the
    // indicator pinned to the right edge even when the text is long.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = subtitle,
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.W,
        )
    }
    // SELECTED shows a static tick, NEWLY_SELECTED an animated tick, and LOADING a spinner. Every
    // other state gets a 32dp spacer so the row still reserves room on the right.
    when (listItemState) {
        ListItemState.SELECTED -> Icon(
            painter = painterResource(id = R.drawable.ic_tick_selector),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 8.dp)
                .align(Alignment.CenterVertically),
            tint = MaterialTheme.colorScheme.onSurface
        )

        ListItemState.NEWLY_SELECTED -> AnimatedIcon(
            drawableId = R.drawable.anim_tick_spinner,
            modifier = Modifier.padding(start = 8.dp).align(Alignment.CenterVertically),
        )

        ListItemState.LOADING -> AnimatedIcon(
            drawableId = R.drawable.anim_loading_spinner,
            modifier = Modifier.padding(start = 8.dp).align(Alignment.CenterVertically),
        )

        else -> Spacer(modifier = Modifier.width(32.dp)) // Keep spacing consistent

    }
}

/**
 * Scrollable body of the screen, with a header and then both mode rows inside a single tile.
 */
@Composable
fun GridControlSettingsContent(
    state: GridControlSettingsState,
    onSolarModeSelected: (SolarMode) -> Unit,
    modifier: Modifier = Modifier
) = Column(
    modifier = modifier.verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // Both power figures go through the same ev_charge_power_value format. The minimum value is
    // used twice, in the header and in the pure-solar subtitle, while the maximum grid draw
    // appears only in the zero-export subtitle.
    val minimumKwToChargeCar = stringResource(R.string.ev_charge_power_value, state.minimumKwToChargeCar)
    val maximumKwToGrid = stringResource(R.string.ev_charge_power_value, state.maximumKwDrawnFromGridUsingSolar)
    Text(
        text = stringResource(R.string.Solar_Settings_GridControl_Header, minimumKwToChargeCar),
        style = MaterialTheme.typography.titleMedium,
        color = MaterialTheme.colorScheme.onBackground
    )
    Spacer(modifier = Modifier.height(24.dp))
    Tile(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 18.dp)
    ) {
        // The clickable modifier covers the whole row, so a tap anywhere on it reports PURE_SOLAR.
        GridControlSetting(
            title = stringResource(R.string.Solar_Settings_GridControl_PureSolar_Title),
            subtitle = stringResource(R.string.Solar_Settings_GridControl_PureSolar_Subtitle, minimumKwToChargeCar),
            listItemState = state.pureSolarState,
            modifier = Modifier.fillMaxWidth().clickable { onSolarModeSelected(SolarMode.PURE_SOLAR) }
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The 16dp spacers on both sides of this thin divider separate the two rows evenly.
        HorizontalDivider(thickness = 0.5.dp, color = AppColors.Q.copy(alpha = 0.8f))
        Spacer(modifier = Modifier.height(16.dp))
        GridControlSetting(
            title = stringResource(R.string.Solar_Settings_GridControl_ZeroExport_Title),
            subtitle = stringResource(R.string.Solar_Settings_GridControl_ZeroExport_Subtitle, maximumKwToGrid),
            listItemState = state.zeroExportState,
            modifier = Modifier.fillMaxWidth().clickable { onSolarModeSelected(SolarMode.ZERO_EXPORT) }
        )
    }
}

/**
 * Entry composable that takes the general ChargeViewState and draws the full content only when
 * that state is a GridControlSettingsState.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GridControlSettingsScreen(
    state: ChargeViewState,
    onSolarModeSelected: (SolarMode) -> Unit,
    onSnackbarDismissed: () -> Unit,
    onBack: () -> Unit,
) {
    // These three values are handed straight to the scaffold below.
    val (scope, drawerState, contentLoaderAlpha) = getScreenState()
    (state as? GridControlSettingsState)?.notify?.let {
        if (it is ErrorMessage && it.errorRes == null) chargerOfflineDialog { onSnackbarDismissed() }
    }
    // Inside content, it is the scaffold's padding. It is applied before the screen's own 16dp, so
    // the body is inset inside the scaffold's area.
    ScreenWithDrawerAndSnackbar(
        scope = scope,
        drawerState = drawerState,
        contentLoaderAlpha = contentLoaderAlpha,
        onPopBackStack = onBack,
        onNestedDrawerItemClick = { },
        scaffoldContent = { },
        content = {
            if (state is GridControlSettingsState) GridControlSettingsContent(
                state = state,
                onSolarModeSelected = onSolarModeSelected,
                modifier = Modifier.padding(it).padding(16.dp).fillMaxWidth()
            )
            else ScreenLoadingIndicator(
                modifier = Modifier.padding(it)
            )
        },
        notify = (state as? GridControlSettingsState)?.notify,
        onNotifyShown = onSnackbarDismissed,
        header = R.string.Solar_Settings_GridControl_Title
    )
}
