/*
 * Shows a scrollable drawer where the user picks a departure time, reads how long until departure
 * and why the time is or is not valid, and then confirms. All text and the button state come in
 * through DepartureTimeDrawerState, while the picker keeps its own hour and minute. The picker is
 * seeded from initialHour and initialMinute and then remembered, so later changes to those fields
 * do not move it. Each picker change is sent to the parent through onNewDepartureTime, which can
 * then supply fresh texts, highlight flag and button state. Confirm sends the picker's current
 * values, and closing the top bar only calls the cancel callback.
 */
package app.home.compose

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.charge.state.TextResource
import app.charge.state.asString
import app.ui.singletons.AppTimePicker
import app.ui.singletons.DrawerTopBar
import app.ui.singletons.PrimaryStatefulButton
import app.ui.theme.CardBackgroundBottom
import app.ui.theme.CardBackgroundTop
import app.ui.theme.DrawerBackgroundBottom
import app.ui.theme.DrawerBackgroundTop
import app.ui.theme.ValidTimeBorder
import io.dalvevio.android.R

/**
 * Drawer for picking and confirming a new departure time.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DepartureTimeDrawer(
    state: DepartureTimeDrawerState,
    onNewDepartureTime: (Int, Int) -> Unit,
    onConfirmNewDepartureTime: (Int, Int) -> Unit,
    onCancelEditDepartureTime: () -> Unit,
) {
    // Time picker state
    val timePickerState = rememberTimePickerState(
        initialHour = state.initialHour,
        initialMinute = state.initialMinute
    )

    // Notify parent of time changes
    LaunchedEffect(timePickerState.hour, timePickerState.minute) {
        // The effect also runs on first composition, so the parent receives the seeded time at
        // once. It restarts whenever either key changes. For example, moving from 7:30 to 7:45
        // changes only the minute key and leads to onNewDepartureTime(7, 45).
        onNewDepartureTime(timePickerState.hour, timePickerState.minute)
    }

    // Vertical scroll lets the card, paragraphs and button stay reachable when together they are
    // taller than the space given to the drawer.
    Column(
        modifier =
            Modifier
                .background(Brush.verticalGradient(listOf(DrawerBackgroundTop, DrawerBackgroundBottom)))
                .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Closing from the top bar calls onCancelEditDepartureTime, which takes no time argument.
        DrawerTopBar(onCloseBottomDrawer = onCancelEditDepartureTime, title = TextResource(R.string.empty))

        // Target time card
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Brush.verticalGradient(listOf(CardBackgroundTop, CardBackgroundBottom)))
                .padding(
                    start = 18.dp,
                    top = 20.dp,
                    end = 16.dp,
                    bottom = 16.dp
                )
        )
        {
            // The title is uppercased at runtime, so the string resource itself is not stored in
            // capitals.
            Text(
                text = stringResource(R.string.charge_rule_target_time_title).uppercase(),
                style = MaterialTheme.typography.titleSmall
            )
            Spacer(modifier = Modifier.height(12.dp))

            // Time picker
            AppTimePicker(
                state = timePickerState
            )

            // This text comes from the parent's state and is not worked out from the picker here.
            // It changes only when the parent passes a new state.
            Text(
                text = state.timeUntilDepartureString.asString(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleMedium
            )
        }

        // Explanatory text
        val textAlpha by animateFloatAsState(if (state.highlightValidTimeText) 1f else 0f)
        // Both values animate from the same flag. When true, the border fades to full opacity and
        // the inner padding grows to 10dp. When false, the border becomes fully transparent and
        // the padding shrinks to 0dp, so the border fades in or out around the text.
        val textPadding by animateDpAsState(if (state.highlightValidTimeText) 10.dp else 0.dp)
        // Modifier order sets the layout. The first padding is the margin outside the border, then
        // the border is drawn, and the animated padding sits inside it. Swapping them would move
        // the border.
        Text(
            text = state.explanatoryParagraph.asString(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .border(1.dp, ValidTimeBorder.copy(alpha = textAlpha), RoundedCornerShape(10.dp))
                .padding(horizontal = textPadding, vertical = 8.dp),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )

        // The second paragraph is drawn only when it is non-null, and no space is kept for it
        // otherwise.
        state.secondExplanatoryParagraph?.let {secondExplanatoryParagraph ->
            Text(
                text = secondExplanatoryParagraph.asString(),
                modifier = Modifier
                    .padding(start = 32.dp, end = 32.dp, bottom = 16.dp),
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center
            )
        }

        // Confirm button
        PrimaryStatefulButton(
            text = R.string.action_confirm_camel_case,
            state = state.buttonState,
            onClick = {
                onConfirmNewDepartureTime(timePickerState.hour, timePickerState.minute)
            },
            modifier = Modifier.padding(start = 18.dp, end = 18.dp, bottom = 20.dp)
        )
    }
}
