/*
 * Draws two rows of Material 3 segmented buttons: a two-choice row whose selection and loading
 * spinner come from the caller's DualSegmentedButtonState, and a four-choice row that keeps its
 * own selected index. In the two-choice row, clicks only call the caller's handlers, so the
 * highlight moves only once the caller passes a new state. In the four-choice row, a remembered
 * MutableIntState holds the selection; every click writes the new index through setSelectedIndex
 * before calling that button's handler. The isLeftState and isLoadingState extensions turn the
 * four-way enum into the two flags each button reads.
 */
package app.compose.singletons

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonColors
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.unit.dp
import app.charge.state.asString
import app.ui.theme.segmentedButtonColors
import io.dalvevio.android.common.compose.DualSegmentedButtonState

/**
 * The left button is selected exactly when isLeftState() is true, and the right button in every
 * other case. The onClick lambdas are passed through unchanged, so the caller must update
 * buttonState for the highlight and spinner to move. For example, clicking right while the state
 * is LEFT_LOADING leaves the left button highlighted with its spinner until the caller supplies a
 * RIGHT or RIGHT_LOADING state.
 */
@Composable
fun DualChoiceSegmentedButton(
    leftButtonData: SegmentedButtonData,
    rightButtonData: SegmentedButtonData,
    buttonState: DualSegmentedButtonState,
    modifier: Modifier = Modifier,
    colors: SegmentedButtonColors = segmentedButtonColors(),
    enabled: Boolean = true
) {
    // The transparent background lets whatever is behind the row show between and around the two
    // bordered buttons.
    SingleChoiceSegmentedButtonRow(
        modifier = modifier
            .background(Color.Transparent)
    ) {
        // Only the start corners are rounded here and only the end corners on the right button, so
        // the pair draws as one pill with a straight seam in the middle.
        SegmentedButton(
            selected = buttonState.isLeftState(),
            onClick = leftButtonData.onClick,
            shape = RoundedCornerShape(
                topStart = 7.dp,
                bottomStart = 7.dp,
            ),
            enabled = enabled,
            colors = colors,
            border = SegmentedButtonDefaults.borderStroke(colors.activeBorderColor, 3.dp),
            icon = {},
            label = {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label colour follows the same isLeftState() test as selected, so the
                    // text and the button highlight always agree.
                    Text(
                        text = leftButtonData.text.asString(),
                        color = if (buttonState.isLeftState()) {
                            colors.activeContentColor
                        } else {
                            colors.inactiveContentColor
                        },
                        style = MaterialTheme.typography.labelLarge,
                    )
                    // The spinner appears only when this side is the selected one and the state is
                    // a loading variant. LEFT_LOADING shows it here, and RIGHT_LOADING shows it on
                    // the right button instead.
                    AnimatedVisibility(
                        visible = buttonState.isLeftState() && buttonState.isLoadingState(),
                    ) {
                        Row {
                            // The spacer sits inside the animated block, so the 8 dp gap appears
                            // and disappears with the spinner and the label stays centred when
                            // idle.
                            Spacer(modifier = Modifier.width(8.dp))
                            // The spinner is sized to the standard button icon size and drawn in
                            // the inactive container colour, so it stands out against the active
                            // container behind the selected label.
                            CircularProgressIndicator(
                                modifier = Modifier.size(ButtonDefaults.IconSize),
                                color = colors.inactiveContainerColor,
                                strokeWidth = 2.dp
                            )
                        }
                    }
                }
            },
        )
        // This is the mirror of the left button. Its selected value and text colour use the
        // negated left test, so any state that is not LEFT or LEFT_LOADING counts as right.
        SegmentedButton(
            selected = !buttonState.isLeftState(),
            onClick = rightButtonData.onClick,
            shape = RoundedCornerShape(
                topEnd = 7.dp,
                bottomEnd = 7.dp,
            ),
            enabled = enabled,
            colors = colors,
            border = SegmentedButtonDefaults.borderStroke(colors.activeBorderColor, 3.dp),
            icon = {},
            label = {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = rightButtonData.text.asString(),
                        color = if (buttonState.isLeftState()) {
                            colors.inactiveContentColor
                        } else {
                            colors.activeContentColor
                        },
                        style = MaterialTheme.typography.labelLarge,
                    )
                    // This is true only for RIGHT_LOADING, since isLoadingState() alone would also
                    // be true for LEFT_LOADING.
                    AnimatedVisibility(
                        visible = !buttonState.isLeftState() && buttonState.isLoadingState()
                    ) {
                        Row {
                            Spacer(modifier = Modifier.width(8.dp))
                            CircularProgressIndicator(
                                modifier = Modifier.size(ButtonDefaults.IconSize),
                                color = colors.inactiveContainerColor,
                                strokeWidth = 2.dp
                            )
                        }
                    }
                }
            },
        )
    }
}

/**
 * Selection lives inside this composable. The caller only supplies the starting index and the four
 * buttons' text and handlers, and the callbacks are the only way the caller learns of a new
 * choice.
 */
@Composable
fun FourSegmentedButtons(
    buttonData: FourSegmentedButtonData,
    modifier: Modifier = Modifier
) {
    // The row is painted in the inactive container colour with 6 dp corners. The gaps between the
    // 7 dp rounded buttons therefore blend into one 40 dp track.
    SingleChoiceSegmentedButtonRow(
        modifier = modifier
            .background(segmentedButtonColors().inactiveContainerColor, RoundedCornerShape(6.dp))
            .height(40.dp)
    ) {
        // remember has no key, so initialSelectedButtonIndex is read only on first composition and
        // later changes to it are ignored. An index outside 0..3 leaves every button unselected
        // until the first click.
        val selectedButtonIndex = remember { mutableIntStateOf(buttonData.initialSelectedButtonIndex) }
        // Reading intValue here subscribes this scope to the state, so a click recomposes the row
        // and each selected flag is recalculated.
        val selectedFirstButton = getSelectedIndex(selectedButtonIndex) == 0
        // The state is set before the handler runs. For example, starting at index 2, tapping this
        // button makes the index 0, then calls firstButton.onClick, and on recomposition only
        // selectedFirstButton is true.
        SegmentedButton(
            selected = selectedFirstButton,
            onClick = {
                setSelectedIndex(selectedButtonIndex, 0)
                buttonData.firstButton.onClick.invoke()
            },
            shape = RoundedCornerShape(7.dp),
            modifier = Modifier
                .height(40.dp),
            colors = segmentedButtonColors(),
            border = SegmentedButtonDefaults.borderStroke(segmentedButtonColors().activeBorderColor, 2.dp),
            icon = {},
            label = {
                Text(
                    text = buttonData.firstButton.text.asString(),
                    color = if (getSelectedIndex(selectedButtonIndex) == 0) {
                        // The text colour repeats the index test instead of reusing
                        // selectedFirstButton, so the label reads the state in its own composition
                        // scope.
                        segmentedButtonColors().activeContentColor
                    } else {
                        segmentedButtonColors().inactiveContentColor
                    },
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium,
                )
            },
        )
        val selectedSecondButton = getSelectedIndex(selectedButtonIndex) == 1
        SegmentedButton(
            selected = selectedSecondButton,
            onClick = {
                setSelectedIndex(selectedButtonIndex, 1)
                buttonData.secondButton.onClick.invoke()
            },
            shape = RoundedCornerShape(7.dp),
            colors = segmentedButtonColors(),
            border = SegmentedButtonDefaults.borderStroke(segmentedButtonColors().activeBorderColor, 2.dp),
            icon = {},
            label = {
                Text(
                    text = buttonData.secondButton.text.asString(),
                    color = if (getSelectedIndex(selectedButtonIndex) == 1) {
                        segmentedButtonColors().activeContentColor
                    } else {
                        segmentedButtonColors().inactiveContentColor
                    },
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        )
        val selectedThirdButton = getSelectedIndex(selectedButtonIndex) == 2
        SegmentedButton(
            selected = selectedThirdButton,
            onClick = {
                setSelectedIndex(selectedButtonIndex, 2)
                buttonData.thirdButton.onClick.invoke()
            },
            shape = RoundedCornerShape(7.dp),
            colors = segmentedButtonColors(),
            border = SegmentedButtonDefaults.borderStroke(segmentedButtonColors().activeBorderColor, 2.dp),
            icon = {},
            label = {
                val inactiveColour = segmentedButtonColors().inactiveContentColor
                val selectedColor = segmentedButtonColors().activeContentColor
                val text = buttonData.thirdButton.text.asString()
                val colorProducer = remember(selectedColor, inactiveColour) {
                    // The lambda reads the index each time the text asks for its colour, not when
                    // the label composes. remember keys on the two theme colours, so a new
                    // producer is built only when those colours change.
                    ColorProducer {
                        if (getSelectedIndex(selectedButtonIndex) == 2) {
                            selectedColor
                        } else {
                            inactiveColour
                        }
                    }
                }
                // Shrinks the label so it fits on a single line
                BasicText(
                    text = text,
                    style = MaterialTheme.typography.labelMedium,
                    softWrap = false,
                    maxLines = 1,
                    color = colorProducer,
                    // TextAutoSize (foundation 1.8) is not in the build's Compose 1.7; the label keeps one line.
                )
            }
        )
        // Each button compares the same shared index with its own fixed position (0 to 3). A click
        // on any one of them therefore clears the others' selection.
        val selectedFourthButton = getSelectedIndex(selectedButtonIndex) == 3
        SegmentedButton(
            selected = selectedFourthButton,
            onClick = {
                setSelectedIndex(selectedButtonIndex, 3)
                buttonData.fourthButton.onClick.invoke()
            },
            shape = RoundedCornerShape(7.dp),
            colors = segmentedButtonColors(),
            border = SegmentedButtonDefaults.borderStroke(segmentedButtonColors().activeBorderColor, 2.dp),
            icon = {},
            label = {
                Text(
                    text = buttonData.fourthButton.text.asString(),
                    color = if (getSelectedIndex(selectedButtonIndex) == 3) {
                        segmentedButtonColors().activeContentColor
                    } else {
                        segmentedButtonColors().inactiveContentColor
                    },
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium,
                )
            },
        )
    }
}

/**
 * LEFT and LEFT_LOADING count as left, and every other value of the enum counts as right.
 */
fun DualSegmentedButtonState.isLeftState(): Boolean =
    this == DualSegmentedButtonState.LEFT || this == DualSegmentedButtonState.LEFT_LOADING

/**
 * Only the two loading values return true, whichever side they belong to. The caller combines this
 * with isLeftState to choose which side shows the spinner.
 */
fun DualSegmentedButtonState.isLoadingState(): Boolean =
    this == DualSegmentedButtonState.LEFT_LOADING || this == DualSegmentedButtonState.RIGHT_LOADING

/**
 * This is a plain read of intValue. Calling it inside a composable or a ColorProducer makes that
 * reader follow later changes.
 */
private fun getSelectedIndex(mutableState: MutableIntState): Int {
    return mutableState.intValue
}

/**
 * Writing intValue invalidates every scope that read the index through getSelectedIndex, which is
 * how one click redraws all four buttons.
 */
private fun setSelectedIndex(mutableState: MutableIntState, index: Int) {
    mutableState.intValue = index
}
