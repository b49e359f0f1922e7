/*
 * Shows a screen where the user picks a new ready-by time. UpdateDepartureTimeScreen wraps the
 * body in the shared drawer-and-snackbar scaffold and chooses what to show from the state's type:
 * the loaded state gets the full content, the loading object gets a spinner, and any other state
 * gets an empty body. Inside the content, a time picker is seeded from the state's initial hour
 * and minute. Each hour or minute it produces is pushed out through onDepartureTimeUpdated, and
 * the confirm button calls onContinueClicked. The snackbar message comes only from a loaded
 * state's notify field.
 */
package app.home.compose

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.home.viewmodel.UpdateDepartureLoading
import app.home.viewmodel.UpdateDepartureState
import app.home.viewmodel.UpdateDepartureTimeLoadedState
import androidx.compose.material3.TimePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.PrimaryStatefulButton
import app.ui.singletons.batteryBrush
import app.ui.singletons.getScreenState
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.Tile
import app.ui.theme.AppColors
import io.dalvevio.android.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UpdateDepartureTimeContent(
    state: UpdateDepartureTimeLoadedState,
    onDepartureTimeUpdated: (hour: Int, minute: Int) -> Unit,
    onContinueClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The initial hour and minute are read only when this state is first created, so later changes
    // to state.initialHour or state.initialMinute do not move the picker. is24Hour = false changes
    // only how the time is shown. The state's hour stays in 0..23, so picking 7 PM reports hour
    // 19.
    val timePickerState = rememberTimePickerState(
        initialHour = state.initialHour,
        initialMinute = state.initialMinute,
        is24Hour = false,
    )

    Column(
        modifier = modifier
            .padding(horizontal = 16.dp),
    ) {
        // Keyed on both fields, so the effect runs once on first composition and reports the
        // seeded time. It runs again whenever either field changes. A change of minute only, from
        // 8:15 to 8:30, still restarts it and calls back with (8, 30).
        LaunchedEffect(timePickerState.hour, timePickerState.minute) {
            onDepartureTimeUpdated(timePickerState.hour, timePickerState.minute)
        }

        // weight(1f) gives the scrolling area all height left after the spacers and button, so the
        // confirm button stays below it rather than scrolling away.
        Column(
            Modifier
                .fillMaxWidth()
                .weight(1.0f)
                .verticalScroll(rememberScrollState()),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_clock_white),
                contentDescription = null,
                // Draw offscreen so the brush only tints the icon's own pixels
                modifier = Modifier
                    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                    .drawWithContent {
                        // The content must be drawn first so it becomes the destination for the
                        // blend below.
                        drawContent()
                        // With DstIn the result keeps the icon's own pixels, scaled by the brush's
                        // alpha at each point. Areas outside the icon stay transparent because the
                        // offscreen layer started empty.
                        drawRect(brush = batteryBrush(), blendMode = BlendMode.DstIn)
                    }
                    .align(Alignment.CenterHorizontally),
            )

            Spacer(Modifier.height(6.dp))

            Text(
                text = stringResource(id = R.string.update_ready_by_time),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.titleLarge,
                textAlign = TextAlign.Center,
            )

            Spacer(Modifier.height(16.dp))

            // Both values animate between two ends on the highlight flag. When it is true, the
            // border is fully opaque and the text sits 10dp inside it. When it is false, the
            // border is invisible and the padding is 0dp.
            val alpha by animateFloatAsState(targetValue = if (state.highlightValidTimeText) 1f else 0f)
            val borderWidth by animateDpAsState(targetValue = if (state.highlightValidTimeText) 10.dp else 0.dp)

            // The padding comes after the border in the modifier chain, so it insets the text
            // inside the border. As borderWidth grows, the text moves away from the border line.
            Text(
                text = stringResource(
                    id = R.string.home_screen_departure_drawer_iog,
                    state.validTimeStart,
                    state.validTimeEnd,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = AppColors.borderColor().copy(alpha),
                        shape = RoundedCornerShape(size = 10.dp),
                    )
                    .padding(vertical = borderWidth, horizontal = borderWidth),
                style = MaterialTheme.typography.bodyLarge,
            )

            Spacer(Modifier.height(16.dp))

            Text(
                text = stringResource(id = R.string.update_departure_current_time, state.currentReadyByTime),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.bodyLarge,
            )

            Spacer(Modifier.height(16.dp))

            Tile(
                contentPadding = PaddingValues(16.dp),
                content = {
                    Text(
                        text = stringResource(R.string.set_new_ready_by_time).uppercase(),
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.labelLarge,
                        textAlign = TextAlign.Center,
                    )

                    Spacer(Modifier.height(14.dp))

                    TimePicker(
                        state = timePickerState,
                        modifier = Modifier.fillMaxWidth(),
                    )
                },
            )
        }

        Spacer(Modifier.height(20.dp))

        // continueButtonState comes from the loaded state and sets how the confirm button is
        // shown.
        PrimaryStatefulButton(
            R.string.action_confirm_camel_case,
            state.continueButtonState,
            onContinueClicked,
        )

        Spacer(Modifier.height(18.dp))
    }
}

@Composable
fun UpdateDepartureTimeScreen(
    state: UpdateDepartureState,
    onDepartureTimeUpdated: (hour: Int, minute: Int) -> Unit,
    onContinueClicked: () -> Unit,
    onSnackbarDismissed: () -> Unit,
) {
    // The three parts of the returned screen state are passed straight into the scaffold below.
    val (coroutineScope, style, topBarColors) = getScreenState()

    // leadingNavIconClicked and onTopBarActionClicked are empty lambdas, so the navigation icon
    // and the top-bar action do nothing on this screen.
    ScreenWithDrawerAndSnackbar(
        coroutineScope = coroutineScope,
        style = style,
        topBarColors = topBarColors,
        leadingNavIconClicked = {},
        onTopBarActionClicked = {},
        title = R.string.update_ready_by_time,
        screenBody = { paddingValues: PaddingValues ->
            when (state) {
                is UpdateDepartureTimeLoadedState -> UpdateDepartureTimeContent(
                    state = state,
                    onDepartureTimeUpdated = onDepartureTimeUpdated,
                    onContinueClicked = onContinueClicked,
                    modifier = Modifier.fillMaxSize().padding(top = 32.dp),
                )

                // UpdateDepartureLoading is matched by equality rather than by type check. Any
                // state that is neither this nor a loaded state falls to else and draws nothing.
                UpdateDepartureLoading -> ScreenLoadingIndicator(modifier = Modifier.fillMaxSize())

                else -> Unit
            }
        },
        snackBarMessage = (state as? UpdateDepartureTimeLoadedState)?.notify,
        onSnackbarDismiss = onSnackbarDismissed,
    )
}
