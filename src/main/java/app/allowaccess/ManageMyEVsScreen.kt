/*
 * Shows the user's list of EVs with an add button below it, inside the shared screen shell that
 * has a drawer and a snackbar. ManageMyEVsScreen chooses what to show from the type of MyEVsState:
 * the list once it is loaded, or a loading indicator for any other state. The caller's callbacks
 * pass unchanged into ManageMyEVsContent, which calls them when a tile or the add button is
 * tapped. Nothing is stored here, and everything drawn comes from the state argument.
 */
package app.allowaccess

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.car.edit.MyEVsLoaded
import app.car.edit.MyEVsState
import app.car.state.CarItem
import app.charge.state.TextResource
import app.ui.singletons.DarkButton
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.getScreenState
import app.ui.singletons.screenBackgroundBrush
import io.dalvevio.android.R

/**
 * Expects a state that has already loaded, and the caller decides when that is true.
 */
@Composable
fun ManageMyEVsContent(
    modifier: Modifier = Modifier,
    state: MyEVsLoaded,
    onAddEV: () -> Unit,
    onCarModelSelected: (CarItem) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(screenBackgroundBrush()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The weight of 1 gives the list all the height the button leaves. The button stays at the
        // bottom however many cars there are, and the list scrolls instead of pushing the button
        // off screen.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, end = 18.dp)
                .weight(1f),
            contentPadding = PaddingValues(top = 30.dp, bottom = 16.dp)
        ) {
            // Draws one tile per car in state.myEVs, so an empty list shows only the button.
            items(state.myEVs) { carItem ->
                CarModelTile(carItem, onCarModelSelected, Modifier.fillMaxWidth())
                // A spacer follows every tile, the last one included, so the 20dp gap adds to the
                // 16dp bottom content padding.
                Spacer(modifier = Modifier.height(20.dp))
            }
        }

        DarkButton(
            buttonText = TextResource(R.string.manage_my_evs_add_ev_button_text),
            modifier = Modifier
                .padding(start = 18.dp, top = 25.dp, end = 18.dp, bottom = 21.dp)
                .height(50.dp)
                .fillMaxWidth(),
            optionalIcon = R.drawable.ic_plus,
            onClick = onAddEV,
        )
    }
}

@Composable
fun ManageMyEVsScreen(
    state: MyEVsState,
    onBack: () -> Unit,
    onCarModelSelected: (CarItem) -> Unit,
    onAddEV: () -> Unit
) {
    // Unpacks the three values that the shell below needs.
    val (coroutineScope, drawerState, topBarColors) = getScreenState()

    ScreenWithDrawerAndSnackbar(
        coroutineScope = coroutineScope,
        drawerState = drawerState,
        topBarColors = topBarColors,
        onBack = onBack,
        onMenuClick = {},
        title = R.string.manage_my_evs,
        drawerContent = ManageMyEVsScreenSingletons.content,
        scaffoldContent = {
            when (state) {
                is MyEVsLoaded -> {
                    // Modifier.padding(it) applies the scaffold's inner padding so the content
                    // starts below the top bar.
                    ManageMyEVsContent(
                        modifier = Modifier.padding(it),
                        state = state,
                        onAddEV = onAddEV,
                        onCarModelSelected = onCarModelSelected
                    )
                }
                else ->
                    ScreenLoadingIndicator(
                        modifier = Modifier.padding(it)
                    )
            }
        },
        floatingActionButton = null,
        onSnackbarDismissed = {}
    )
}
