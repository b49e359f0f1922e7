/*
 * Builds the preconditioning screen in Compose. PreconditioningScreen wraps everything in a
 * scaffold with a drawer and a snackbar. While the state is not a PreconditioningItem, the content
 * area shows a loading indicator; once it is, the content area is handed to
 * PreconditioningScreenContent. The drawer holds a value editor whenever the state carries an edit
 * section, with an error bar under it for error messages. Every user action leaves through the
 * callback parameters, so the caller owns all state changes.
 */
package rule.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.charge.state.Utils as EditValueSectionEvent
import app.charge.state.ErrorMessage
import app.routines.PreconditioningItem
import app.routines.PreconditioningScreenState as PreconditioningState
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.EditValueDrawer
import app.ui.singletons.ExpandableSection
import app.ui.singletons.WarningPromptWithCta
import app.ui.singletons.batteryBrush
import app.ui.singletons.ErrorBar
import app.ui.singletons.getScreenState
import app.ui.singletons.Tile
import io.dalvevio.android.R
import kotlinx.coroutines.launch

/**
 * Routes the state to the scaffold slots: the drawer content, the snackbar message and the main
 * content. Each callback is forwarded unchanged to the element that raises it.
 */
@Composable
fun PreconditioningScreen(
    state: PreconditioningState,
    onBack: () -> Unit,
    onSnackbarDismissed: () -> Unit,
    onBottomSheetClosed: () -> Unit,
    onPreconditioningSwitched: (Boolean) -> Unit,
    onDurationSelected: () -> Unit,
    onTemperatureSelected: () -> Unit,
    onChargingCostsExpanded: () -> Unit,
    onPairOrReconnectCTA: () -> Unit,
    onEditValueSectionEvent: (EditValueSectionEvent) -> Unit
) {
    // The scope is needed because the drawer's close callback runs outside composition, so hiding
    // the drawer has to be launched as a coroutine.
    val (scope, screenStyle, topBarColors) = getScreenState()
    // For any state other than PreconditioningItem this is null, so no snackbar message is shown
    // while the screen is loading.
    val message = (state as? PreconditioningItem)?.message
    ScreenWithDrawerAndSnackbar(
        scope = scope,
        style = screenStyle,
        topBarColors = topBarColors,
        onBack = onBack,
        drawerContent = {
            Column {
                if (state is PreconditioningItem) {
                    // The effect is keyed on Unit, so it opens the drawer once each time a section
                    // enters composition. If the section turns null and later reappears, the
                    // drawer is opened again.
                    state.editValueSection?.let { section ->
                        LaunchedEffect(Unit) { screenStyle.show() }
                        // Closing only hides the drawer here. The edit section itself stays in the
                        // state until the caller changes it.
                        EditValueDrawer(
                            editValueSection = section,
                            eventCallBack = { onEditValueSectionEvent(it) },
                            onClose = { scope.launch { screenStyle.hide() } }
                        )
                    }
                }
                // Only show while the edit drawer is open and the message is an error
                AnimatedVisibility(
                    visible = state is PreconditioningItem
                            && state.editValueSection != null
                            && state.message is ErrorMessage) {
                    (state as? PreconditioningItem)?.message?.let { action ->
                        (action as? ErrorMessage)?.errorRes?.let { errorRes -> ErrorBar(errorRes) }
                    }
                }
            }
        },
        onBottomSheetClosed = onBottomSheetClosed,
        messageRes = message,
        onSnackbarDismissed = onSnackbarDismissed,
        titleRes = R.string.preconditioning_screen_title,
        content = { paddingValues ->
            if (state is PreconditioningItem) {
                // The scaffold's padding values are applied here so that the content clears the
                // top bar.
                PreconditioningScreenContent(
                    state = state,
                    onPreconditioningSwitched = onPreconditioningSwitched,
                    onDurationSelected = onDurationSelected,
                    onTemperatureSelected = onTemperatureSelected,
                    onChargingCostsExpanded = onChargingCostsExpanded,
                    onPairOrReconnectCTA = onPairOrReconnectCTA,
                    modifier = Modifier.padding(paddingValues)
                )
            } else ScreenLoadingIndicator(modifier = Modifier.padding(paddingValues))
        },
    )
}

/**
 * Lays out the loaded screen as one scrolling column: an optional pairing prompt, then the
 * preconditioning tile, then the explainer tile.
 */
@Composable
fun PreconditioningScreenContent(
    state: PreconditioningItem,
    onPreconditioningSwitched: (Boolean) -> Unit,
    onDurationSelected: () -> Unit,
    onTemperatureSelected: () -> Unit,
    onChargingCostsExpanded: () -> Unit,
    onPairOrReconnectCTA: () -> Unit,
    modifier: Modifier
) {
    // The background comes before the padding, so the brush also fills the 18dp side margins. The
    // scroll comes last, so those margins stay outside the scrolled content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(brush = batteryBrush())
            .padding(horizontal = 18.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // The prompt appears only when pairingDialog is non-null. It shows the dialog's text as
        // the message and its title as the button label. When it appears, it brings its own 16dp
        // spacer, so the gap above the tile below stays the same.
        state.pairingDialog?.let {
            Spacer(modifier = Modifier.height(16.dp))
            WarningPromptWithCta(
                message = it.text,
                onCTA = onPairOrReconnectCTA,
                ctaString = it.title,
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The state's items are passed as the tile's own state. The switch, duration and
        // temperature actions are reported through the callbacks.
        PreconditioningTile(
            preconTileState = state.items,
            onPreconditioningSwitched = onPreconditioningSwitched,
            onDurationSelected = onDurationSelected,
            onTemperatureSelected = onTemperatureSelected,
        )
        Spacer(modifier = Modifier.height(26.dp))
        Tile(
            contentPadding = PaddingValues(horizontal = 18.dp, vertical = 20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Opening the section reports through onChargingCostsExpanded. The expanded body comes
            // from a lambda shared through PreconditioningSingletons.
            ExpandableSection(leftTitleText = stringResource(id = R.string.preconditioning_screen_explainer_title),
                onSectionClick = onChargingCostsExpanded,
                content = PreconditioningSingletons.explainerTextLambda)
        }
        // The trailing spacer keeps the explainer tile off the bottom edge when the column is
        // scrolled to its end.
        Spacer(modifier = Modifier.height(20.dp))
    }
}
