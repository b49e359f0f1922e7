package app.charge.prompt

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.charge.state.TextResource
import app.ui.singletons.ButtonFactory
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.Tiles
import app.ui.singletons.batteryBrush
import app.ui.singletons.getScreenState
import app.ui.singletons.topBarWithBack
import app.ui.singletons.topBarWithClose
import charging.DynamicChargingState
import e1.p0
import io.dalvevio.android.R

@Composable
fun DynamicChargingPromptScreen(
    onBackSelected: () -> Unit,
    onCtaClicked: (bool: Boolean) -> Unit,
    state: DynamicChargingState,
) {
    val (coroutineScope, navigationDrawerState, topAppBarState) = getScreenState()
    // Snackbar messages come from state.notify.
    val snackBarState = state.notify
    // dispatchAction and secondAction are deliberately no-ops on this screen.
    ScreenWithDrawerAndSnackbar(
        coroutineScope, navigationDrawerState, topAppBarState, onBackSelected,
        dispatchAction = {},
        NavigationDrawerContent = DynamicChargingComposables.getScreenContent(),
        MainScreenContent = {
            DynamicChargingPromptScreenContent(
                state,
                modifier = Modifier
                    .padding(it)
                    .padding(18.dp),
                onCtaClicked = onCtaClicked,
                onBackSelected = onBackSelected
            )
        },
        snackbarManager = snackBarState,
        secondAction = {}
    ){
        // Information-only mode shows a close icon and the other mode shows a back arrow. Both
        // call onBackSelected.
        if (state.isInformationOnly) topBarWithClose(
            titleResId = null,
            closeAction = onBackSelected
        )
        else topBarWithBack(titleResId = null, backAction = onBackSelected)
    }
}

@Composable
fun DynamicChargingPromptScreenContent(
    state: DynamicChargingState,
    modifier: Modifier = Modifier,
    onCtaClicked: (bool: Boolean) -> Unit = {},
    onBackSelected: () -> Unit = {},
) {
    Column(
        modifier
    ) {
        // The weight(1f) on this column takes all height left after the buttons, so the buttons
        // stay pinned to the bottom. The inner Spacer then pushes the prompt to the top of that
        // area.
        Column(modifier = Modifier.weight(1f)) {
            DynamicChargingPrompt()
            Spacer(Modifier.weight(1f))

        }
        Spacer(modifier = Modifier.height(34.dp))
        Column(
            modifier = Modifier
        ) {
            // In information-only mode this button only closes the screen. Otherwise it reports
            // acceptance as onCtaClicked(true).
            ButtonFactory.PrimaryStatefulButton(
                titleResId = if (state.isInformationOnly) R.string.action_close else R.string.action_continue,
                state = state.continueButtonState,
                modifier = Modifier.fillMaxWidth(), onClick = {
                    if (state.isInformationOnly) {
                        onBackSelected()
                    } else {
                        onCtaClicked(true)
                    }
                }
            )
            // The decline button exists only when a choice is offered. It reports
            // onCtaClicked(false).
            if (!state.isInformationOnly) {
                ButtonFactory.DarkButton(
                    title = TextResource(R.string.dynamic_charging_prompt_no_thank_you_button_text),
                    modifier = Modifier
                        .padding(16.dp),
                    state = state.noThanksButtonState,
                    color = p0.b.hide(),
                    onClick = {
                        onCtaClicked(false)
                    }
                )
            } else {
                // This takes the place of the decline button's 16dp padding, so the primary button
                // keeps a gap below it.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

@Composable
fun DynamicChargingPrompt(modifier: Modifier = Modifier) {
    Tiles.verticalScrollTile(
        modifier = modifier,
        subtitle = DynamicChargingComposables.getSectionContent(),
    )
}

// bs is the vertical space between the title and the subtitle
@Composable
fun TitleSubtitle(title: String, subtitle: String, bs: Dp, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        // copy() keeps the title's type style but swaps in the battery gradient brush.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            style = MaterialTheme.typography.titleMedium.copy(
                brush = batteryBrush(),
            ),
        )

        Spacer(modifier = Modifier.height(bs))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = subtitle, style = MaterialTheme.typography.bodyMedium
        )
    }
}
