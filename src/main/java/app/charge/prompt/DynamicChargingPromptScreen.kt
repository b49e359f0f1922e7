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
import app.ui.singletons.DarkButton
import app.ui.singletons.PrimaryStatefulButton
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.VerticalScrollTile
import app.ui.singletons.chargingBrushDefault
import app.ui.singletons.getScreenState
import app.ui.singletons.TopBarWithBack
import app.ui.singletons.TopBarWithClose
import charging.DynamicChargingState
import androidx.compose.ui.graphics.Color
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
        NavigationDrawerContent = DynamicChargingComposables.screenContent,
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
        if (state.isInformationOnly) TopBarWithClose(
            title = null,
            onClose = onBackSelected
        )
        else TopBarWithBack(title = null, onBack = onBackSelected)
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
            PrimaryStatefulButton(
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
                DarkButton(
                    buttonText = TextResource(R.string.dynamic_charging_prompt_no_thank_you_button_text),
                    modifier = Modifier
                        .padding(16.dp),
                    buttonState = state.noThanksButtonState,
                    strokeColor = Color.Transparent,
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
    VerticalScrollTile(
        modifier = modifier,
        content = DynamicChargingComposables.sectionContent,
    )
}

// bs is the vertical space between the title and the subtitle
@Composable
fun TitleSubtitle(title: String, subtitle: String, subtitleTopSpace: Dp, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        // copy() keeps the title's type style but swaps in the battery gradient brush.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            style = MaterialTheme.typography.titleMedium.copy(
                brush = chargingBrushDefault(),
            ),
        )

        Spacer(modifier = Modifier.height(subtitleTopSpace))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = subtitle, style = MaterialTheme.typography.bodyMedium
        )
    }
}
