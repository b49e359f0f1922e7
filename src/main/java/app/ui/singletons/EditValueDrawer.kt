/*
 * Renders a bottom drawer for editing one numeric value. From top to bottom it shows a close bar,
 * a tile with a title and range hint, a number field between decrease and increase buttons,
 * optional sub-values and a bottom slot, and then a Confirm button. EditValueDrawer reduces its
 * alias parameters to one state and one event callback, and wraps that callback so that Confirm
 * also reports the parsed value and a save request. It passes the wrapped callback down to
 * EditValueSection. Neither composable keeps state of its own: typing, stepping and confirming
 * each leave as an event, and the screen changes only when the caller passes in a new state.
 */
package app.ui.singletons

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Divider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import io.dalvevio.android.R
import io.dalvevio.android.common.domain.EditValueSectionType
import io.dalvevio.android.common.viewmodel.ButtonState
import app.charge.state.ConfirmEvent
import app.charge.state.DecreaseEvent
import app.charge.state.Utils as EditValueSectionEvent
import app.charge.state.EditValueSectionState
import app.charge.state.IncreaseEvent
import app.charge.state.MessageText
import app.charge.state.TextResource
import app.charge.state.asString
import app.ui.theme.disabledButton
import app.ui.theme.drawerTextFieldColors
import app.ui.theme.gradientBottom
import app.ui.theme.gradientTop
import app.ui.theme.secondaryText

/**
 * Shows the bottom text with 19dp side padding and 16dp top padding. The drawer's default content
 * slot calls it only when the state's bottomText is non-null.
 */
@Composable
fun DefaultBottomSlot(bottomText: TextResource) {
    Text(
        text = bottomText.asString(),
        style = MaterialTheme.typography.bodyMedium,
        modifier = Modifier.padding(
            start = 19.dp, top = 16.dp, end = 19.dp
        )
    )
}

/**
 * Draws the full drawer for the first non-null state among its alias parameters. Every event goes
 * to the first non-null event alias, and Confirm additionally triggers onNewValue and
 * onSaveRequested.
 */
@Composable
fun EditValueDrawer(
    state: EditValueSectionState? = null,
    onEditValueSectionEvent: ((EditValueSectionEvent) -> Unit)? = null,
    onCancelEdit: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    // The same slots under the names the screens pass.
    editValueSectionState: EditValueSectionState? = null, editValueSection: EditValueSectionState? = null,
    uiState: EditValueSectionState? = null, editValueState: EditValueSectionState? = null,
    onEventFired: ((EditValueSectionEvent) -> Unit)? = null, eventCallBack: ((EditValueSectionEvent) -> Unit)? = null,
    onValueChanged: ((EditValueSectionEvent) -> Unit)? = null,
    onCloseDrawer: (() -> Unit)? = null, onClose: (() -> Unit)? = null, onNewValueScrollFinish: (() -> Unit)? = null,
    /** Told the typed value when Confirm is pressed. */
    onNewValue: ((Int) -> Unit)? = null, onSaveRequested: (() -> Unit)? = null,
    content: (@Composable (EditValueSectionState) -> Unit)? = { state ->
        state.bottomText?.let { bottomText -> DefaultBottomSlot(bottomText) }
    },
) {
    // The state aliases are tried in parameter order and the first non-null one wins. If all five
    // are null, the drawer returns before laying out anything, so nothing is drawn.
    val state = state ?: editValueSectionState ?: editValueSection ?: uiState ?: editValueState ?: return
    // Close falls back through its aliases to a no-op, so the top bar's close action always has a
    // handler.
    val onCancelEdit = onCancelEdit ?: onCloseDrawer ?: onClose ?: onNewValueScrollFinish ?: {}
    // This may stay null; the Confirm handling in the wrapper below still runs in that case.
    val onEvent = onEditValueSectionEvent ?: onEventFired ?: eventCallBack ?: onValueChanged
    // This shadows the parameter, so the Confirm button and EditValueSection both receive this
    // wrapper. The caller sees each event first, and Confirm handling happens afterwards.
    val onEditValueSectionEvent: (EditValueSectionEvent) -> Unit = { event ->
        onEvent?.invoke(event)
        if (event == ConfirmEvent) {
            // The value is read from the state captured at this composition, not from any state
            // the caller builds while handling the event. Text that is not a whole number, such as
            // "12a", skips onNewValue, but onSaveRequested is still called.
            state.value.toIntOrNull()?.let { onNewValue?.invoke(it) }
            onSaveRequested?.invoke()
        }
    }
    // With Arrangement.Bottom, the children sit at the bottom when the drawer is given more height
    // than they need, over a top-to-bottom gradient.
    Column(
        modifier = modifier.background(
            brush =
                Brush.verticalGradient(
                    listOf(
                        gradientTop, gradientBottom
                    )
                )
        ),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Bottom
    ) {

        // The top bar only carries the resolved close action here.
        DrawerTopBar(onCloseBottomDrawer = onCancelEdit, title = TextResource(R.string.empty))

        EditValueSection(
            state = state,
            onEditValueSectionEvent = onEditValueSectionEvent, modifier = Modifier.padding(
                start = 16.dp, bottom = 6.dp, end = 16.dp
            ), content = content
        )

        // The button's look and enabled state come from confirmButtonState. Its click goes through
        // the wrapper, so the Confirm handling above runs.
        PrimaryStatefulButton(
            titleId = R.string.action_confirm_camel_case,
            buttonState = state.confirmButtonState,
            onClick = {
                onEditValueSectionEvent(ConfirmEvent)
            },
            modifier = Modifier.padding(start = 16.dp, top = 22.dp, end = 16.dp, bottom = 16.dp)
        )
    }
}

@Composable
fun EditValueSection(
    state: EditValueSectionState,
    onEditValueSectionEvent: ((EditValueSectionEvent) -> Unit),
    modifier: Modifier = Modifier,
    content: (@Composable (EditValueSectionState) -> Unit)?,
) {

    // The Tile adds 24dp above and below everything in the section.
    Tile(
        modifier.fillMaxWidth(),
        PaddingValues(top = 24.dp, bottom = 24.dp)
    ) {


        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
        ) {


            Text(
                text = state.title.asString().uppercase(),
                style = MaterialTheme.typography.labelMedium
            )
            // Percentage values get no range hint. For other types, min and max are passed as
            // format arguments to the range string, and a space plus the unit suffix is appended
            // after it.
            if (state.type != EditValueSectionType.PERCENTAGE) {

                Spacer(modifier = Modifier.height(10.dp))

                Text(
                    text = (TextResource(
                        R.string.home_screen_max_amps_drawer_min_range_text,
                        state.minValue, state.maxValue
                    ).asString()
                            ) + " " + stringResource(state.suffixResId),
                    style = MaterialTheme.typography.bodyMedium,
                    color = secondaryText,
                )
            }
        }

        ConstraintLayout(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
        ) {

            val (label, downArrow, prefix, textField, unit, upArrow) = createRefs()

            // Selection handle and highlight of the value field are hidden
            val selectionColors = TextSelectionColors(Color.Transparent, Color.Transparent)
            // Duration values get a 4dp start inset inside the field; all other types get 25dp.
            val textFieldStartPadding =
                if (state.type == EditValueSectionType.DURATION) 4.dp else 25.dp

            // The transparent selection colors apply only to this text field, not to the rest of
            // the section.
            CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
                // The field shows only state.value. Each keystroke sends a MessageText event
                // holding the whole new text, and the field changes only once the caller supplies
                // a state with that text. The number keyboard option picks the keyboard only; this
                // code does no filtering of its own.
                TextField(
                    value = state.value,
                    onValueChange = { newValue ->
                        onEditValueSectionEvent(
                            MessageText(
                                newValue
                            )
                        )

                    },
                    modifier = Modifier
                        .width(156.dp)
                        .constrainAs(textField) {
                            top.linkTo(label.bottom, margin = 8.dp)
                            // Linking both start and end to the parent centres the 156dp field
                            // horizontally.
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .border(1.dp, MaterialTheme.colorScheme.primary, MaterialTheme.shapes.medium)
                        .padding(start = textFieldStartPadding),
                    textStyle = MaterialTheme.typography.bodyLarge,
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                    colors = drawerTextFieldColors(),
                )
            }

            // The prefix is drawn over the field, 20dp in from its start and vertically centred on
            // it. A null prefix is shown as empty text.
            Text(
                text = (state.prefix ?: ""),
                modifier = Modifier.constrainAs(prefix) {
                    start.linkTo(textField.start, 20.dp)
                    top.linkTo(textField.top)
                    bottom.linkTo(textField.bottom)
                },
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyLarge,
            )

            // The unit is drawn over the field's end. It sits 10dp in for percentages and 20dp in
            // for other types.
            val unitEndMargin =
                if (state.type == EditValueSectionType.PERCENTAGE) 10.dp else 20.dp
            // This is the same suffix resource that the range hint appends, so the two always show
            // the same unit.
            Text(
                text = stringResource(state.suffixResId),
                modifier = Modifier.constrainAs(unit) {
                    end.linkTo(textField.end, unitEndMargin)
                    top.linkTo(textField.top)
                    bottom.linkTo(textField.bottom)
                },
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyLarge,
            )

            // The circle's colour follows the button state because the background is painted by
            // the modifier, not by IconButton. A disabled button therefore shows the
            // disabledButton colour.
            val increaseColor =
                if (state.increaseButtonState == ButtonState.ENABLED) MaterialTheme.colorScheme.primary else disabledButton
            val decreaseColor =
                if (state.decreaseButtonState == ButtonState.ENABLED) MaterialTheme.colorScheme.primary else disabledButton

            val isEnabledUp: Boolean =
                state.increaseButtonState == ButtonState.ENABLED
            IconButton(
                onClick = {
                    if (state.increaseButtonState == ButtonState.ENABLED) {
                        onEditValueSectionEvent(IncreaseEvent)
                    }
                },
                modifier = Modifier
                    .size(25.dp)
                    .clip(CircleShape)
                    .background(increaseColor)
                    .constrainAs(upArrow) {
                        top.linkTo(textField.top)
                        bottom.linkTo(textField.bottom)
                        // The up arrow sits 32dp to the right of the field and is vertically
                        // centred on it.
                        start.linkTo(textField.end, 32.dp)
                    },
                enabled = isEnabledUp
            ) {
                Icon(Icons.Filled.KeyboardArrowUp, contentDescription = null)
            }

            val isEnabledDown: Boolean =
                state.decreaseButtonState == ButtonState.ENABLED
            IconButton(
                onClick = {
                    if (state.decreaseButtonState == ButtonState.ENABLED) {
                        // Like the increase button, this sends DecreaseEvent only while
                        // decreaseButtonState is ENABLED.
                        onEditValueSectionEvent(DecreaseEvent)
                    }
                },
                modifier = Modifier
                    .size(25.dp)
                    .clip(CircleShape)
                    .background(decreaseColor)
                    .constrainAs(downArrow) {
                        top.linkTo(textField.top)
                        bottom.linkTo(textField.bottom)
                        // The down arrow sits 36dp to the left of the field, mirroring the up
                        // arrow.
                        end.linkTo(textField.start, 36.dp)
                    },
                enabled = isEnabledDown
            ) {
                Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null)
            }

        }

        // The sub-value row appears only when showSubValues is set. When isSubValueHighlighted is
        // true, all of its texts switch to the secondaryText colour together.
        if (state.showSubValues) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = state.subValue.asString(),
                    modifier = Modifier.padding(end = 8.dp),
                    color = if (state.isSubValueHighlighted) secondaryText else MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The bullet separator and the second value appear only when secondSubValue is
                // present; otherwise the row holds a single text.
                if (state.secondSubValue != null) {
                    Text(
                        text = "\u2022",
                        color = if (state.isSubValueHighlighted) secondaryText else MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Text(
                        text = state.secondSubValue.asString(),
                        modifier = Modifier.padding(start = 8.dp),
                        color = if (state.isSubValueHighlighted) secondaryText else MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            // The 6dp gap is added only together with the sub-value row.
            Spacer(modifier = Modifier.height(6.dp))
        }

        // A null content slot also removes the spacer and the divider. The drawer's default slot
        // is non-null, so the divider still appears when bottomText is null and the slot draws
        // nothing.
        if (content != null) {
            Spacer(modifier = Modifier.height(16.dp))

            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .padding(horizontal = 16.dp),
                color = Color.LightGray
            )

            // The slot receives the same state the section was drawn from.
            content(state)
        }

    }

}
