/*
 * Renders the tariff-selection screen. SelectTariffScreen places the content in the shared
 * drawer-and-snackbar scaffold and shows a loading indicator until the state is a
 * SelectTariffLoaded. Once it is, SelectTariffScreenContent shows a title, a search bar, a header
 * line, a scrollable list of tariff tiles and a footer row pinned to the bottom. Every user action
 * leaves through the caller's callbacks, and the screen keeps no state of its own, so each change
 * arrives as a new state object followed by recomposition.
 */
package app.allowaccess

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.electricity.tariff.SelectTariffLoaded
import app.charge.state.asString
import app.electricity.tariff.Tariff
import app.electricity.tariff.ContentViewHost as TariffSelectionState
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.SearchBar
import app.ui.singletons.batteryBrush
import app.ui.singletons.getScreenState
import app.ui.theme.AppColors
import app.allowaccess.SelectTariffSingletons
import electricity.compose.TariffTile
import io.dalvevio.android.R

@Composable
fun SelectTariffScreen(
    state: TariffSelectionState,
    onBackSelected: () -> Unit,
    onSnackbarDismissed: () -> Unit,
    onTariffSelected: (Tariff) -> Unit,
    onMyTariffNotListed: () -> Unit,
    onSearchStringChanged: (String) -> Unit,
) {
    // Drawer, top-bar and current-screen values come from the shared helper and are handed
    // straight to the scaffold.
    val (drawerState, topBarState, navigateToScreen) = getScreenState()

    // The as? cast gives null for any state that is not loaded, so the snackbar gets no data until
    // loading finishes.
    val screenState = (state as? SelectTariffLoaded)

    // The icon-button action does nothing on this screen, and drawer navigation goes through the
    // shared lambda in SelectTariffSingletons.
    ScreenWithDrawerAndSnackbar(
        drawerState = drawerState,
        screenState = topBarState,
        currentScreen = navigateToScreen,
        onNavBackPressed = onBackSelected,
        onIconButtonPressed = {},
        onNavigateToScreen = SelectTariffSingletons.selectTariffScreenLambda,
        content = {
            if (state is SelectTariffLoaded) {
                // The scaffold's inner padding is passed down so the content is not drawn under
                // the scaffold's own bars.
                SelectTariffScreenContent(
                    modifier = Modifier.padding(it),
                    state = state,
                    onTariffSelected = onTariffSelected,
                    onCantSeeMyTariff = onMyTariffNotListed,
                    onSearchStringChanged = onSearchStringChanged,
                )
            } else {
                ScreenLoadingIndicator(Modifier.padding(it))
            }
        },
        snackbarData = screenState?.notify,
        onSnackbarDismissed = onSnackbarDismissed,
    )
}

@Composable
fun SelectTariffScreenContent(
    modifier: Modifier = Modifier,
    state: SelectTariffLoaded,
    onTariffSelected: (Tariff) -> Unit,
    onCantSeeMyTariff: () -> Unit,
    onSearchStringChanged: (String) -> Unit,
) {
    // The caller's modifier comes first, so its padding sits outside the battery gradient
    // background.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(batteryBrush())
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(13.dp))
        Text(
            text = stringResource(id = R.string.tariffs_screen_title),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Color.White,
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The field shows state.searchString, so typed text only comes back through
        // onSearchStringChanged and the next state.
        SearchBar(
            state.searchString,
            onSearchStringChanged,
            state.noSearchResultsText,
            modifier = Modifier.padding(horizontal = 16.dp),
        )

        Spacer(modifier = Modifier.height(24.dp))

        // The header text comes from the loaded state and is resolved to a string here.
        Text(
            text = state.listHeaderText.asString(),
            modifier = Modifier.padding(horizontal = 18.dp),
            color = Color.White,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(16.dp))
        // weight(1f) gives the list all the height left over after the fixed items, which keeps
        // the footer row at the bottom while the list scrolls.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .weight(1f),
            contentPadding = PaddingValues(top = 16.dp, bottom = 16.dp),
        ) {
            // A loaded state must carry a non-null tariffs list here. Each tariff becomes one tile
            // followed by a 20dp gap, so the last tile ends with 20 + 16 = 36dp of space after it.
            items(state.tariffs!!) { tariff ->
                TariffTile(
                    tariff,
                    onTariffSelected,
                    Modifier.Companion.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
        // This row is at least 65dp tall, and tapping anywhere across its full width calls
        // onCantSeeMyTariff.
        Row(
            modifier = Modifier
                .heightIn(min = 65.dp)
                .fillMaxWidth()
                .clickable { onCantSeeMyTariff() }
                .background(AppColors.tariffNotListedBackground)
            ,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.tariffs_screen_tariff_not_listed),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelLarge,
                textAlign = TextAlign.Center
            )
        }
    }
}
