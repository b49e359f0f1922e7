/*
 * Renders the screen for editing a routine: a top bar, a bottom-sheet drawer for picking values,
 * and a scrollable form with a save button pinned below it. EditRoutineScreen shows a loading
 * indicator until the state is RoutineLoaded, then shows EditRoutineScreenContent, which places
 * TargetSection inside the form. Every user edit is reported outward through a callback and never
 * changed here, so what is displayed follows whatever new state the caller supplies. The only
 * state created here is the scroll position and the scope, sheet and snackbar host from
 * getScreenState, which the drawer and form both use to open, close and scroll.
 */
package rule.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.charge.state.Utils as EditValueEvent
import app.charge.state.TextResource
import app.charge.state.stringFromUiText as resolveText
import app.ui.singletons.DaySelector
import app.ui.singletons.EditValueDrawer
import app.ui.singletons.InputField as EntryField
import app.ui.singletons.PrimaryStatefulButton
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.Tile
import app.ui.singletons.getScreenState
import app.ui.singletons.screenBackgroundBrush
import app.home.compose.DepartureTimeDrawer
import io.dalvevio.android.R
import io.dalvevio.android.charge.rule.viewmodel.EditRoutineUserSelection
import io.dalvevio.android.util.time.DayOfWeek
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import modifiers.bottomBorderDefault
import app.support.thenIf
import palette.AppBarBackground
import app.routines.CalroLorFormState as RoutineForm
import app.routines.CalroLorEditState.Ready as RoutineLoaded
import app.routines.CalroLorEditState as RoutineScreenState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditRoutineScreen(
    state: RoutineScreenState,
    onBack: () -> Unit,
    onSnackbarDismissed: () -> Unit,
    onBottomSheetClosed: () -> Unit,
    onNameChanged: (String) -> Unit,
    onDaysChanged: (Set<DayOfWeek>) -> Unit,
    onPreconEnabledChange: (Boolean) -> Unit,
    onChangeDepartureTime: (Int, Int) -> Unit,
    onConfirmNewDepartureTime: (Int, Int) -> Unit,
    onUserSelection: (EditRoutineUserSelection) -> Unit,
    onEditValueSectionEvent: (EditValueEvent) -> Unit,
) {
    // The scope, sheet state and snackbar host are destructured from one value and passed both to
    // ScreenWithDrawerAndSnackbar and to the lambdas below, so show, hide and scroll calls act on
    // the same sheet and run on the same scope.
    val (coroutineScope, sheetState, snackbarHostState) = getScreenState()

    // The safe cast gives a null snackbar message for any state that is not RoutineLoaded.
    ScreenWithDrawerAndSnackbar(
        coroutineScope = coroutineScope,
        sheetState = sheetState,
        snackbarHostState = snackbarHostState,
        onMenuTapped = onBack,
        onDrawerClosed = onBottomSheetClosed,
        snackbarMessage = (state as? RoutineLoaded)?.snackbarMessage,
        onSnackbarDismissed = onSnackbarDismissed,
        drawer = {
            if (state is RoutineLoaded && state.editValueSectionState != null) {
                // Keyed on Unit, this effect runs once each time this branch enters composition,
                // not on every recomposition, so the sheet opens when an edit-value state appears;
                // it runs again only if the branch leaves composition and comes back.
                LaunchedEffect(key1 = Unit, block = {
                    sheetState.show()
                })

                // The edit-value state is checked first, so if both drawer states are non-null
                // only this drawer is shown and the departure-time drawer waits until this state
                // becomes null.
                EditValueDrawer(
                    editValueSectionState = state.editValueSectionState,
                    onEventFired = onEditValueSectionEvent,
                    onCloseDrawer = {
                        coroutineScope.launch {
                            // hide suspends, so it is launched on the shared scope; this lambda
                            // only hides the sheet and sends no event of its own.
                            sheetState.hide()
                        }
                    }
                )
            } else if (state is RoutineLoaded && state.departureTimeDrawerState != null) {
                // Same once-per-entry effect as the edit-value branch, opening the sheet when a
                // departure-time state appears.
                LaunchedEffect(key1 = Unit, block = {
                    sheetState.show()
                })

                // The non-null assertion relies on the null check in the else-if condition just
                // above, which reads the same property.
                DepartureTimeDrawer(
                    state = state.departureTimeDrawerState!!,
                    onNewDepartureTime = onChangeDepartureTime,
                    onConfirmNewDepartureTime = onConfirmNewDepartureTime,
                    onCancelEditDepartureTime = {
                        coroutineScope.launch {
                            sheetState.hide()
                        }
                    }
                )
            }
        },
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    if (state is RoutineLoaded) {
                        // The title is left empty while loading; once loaded it comes from a
                        // string resource id in the top bar state.
                        Text(
                            text = stringResource(state.topBarState.titleRes),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    if (state is RoutineLoaded && state.topBarState.hasDeleteAction) {
                        // The delete action is shown only when the state is loaded and its top bar
                        // state asks for it; a tap reports DELETE and removes nothing itself.
                        IconButton(onClick = { onUserSelection(EditRoutineUserSelection.DELETE) }) {
                            Icon(imageVector = Icons.Filled.Delete, contentDescription = null)
                        }
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = AppBarBackground,
                    navigationIconContentColor = MaterialTheme.colorScheme.primary,
                    titleContentColor = Color.White
                )
            )
        },
        body = {
            if (state is RoutineLoaded) {
                // it is the padding supplied by the screen wrapper, applied so the form is laid
                // out inside the area it leaves free.
                EditRoutineScreenContent(
                    modifier = Modifier.padding(it),
                    coroutineScope = coroutineScope,
                    state = state,
                    onNameChanged = onNameChanged,
                    onDaysChanged = onDaysChanged,
                    onPreconEnabledChange = onPreconEnabledChange,
                    onUserSelection = onUserSelection,
                )
            } else {
                // Any state other than RoutineLoaded shows only this indicator, with the same
                // padding as the form.
                ScreenLoadingIndicator(modifier = Modifier.padding(it))
            }
        }
    )
}

/**
 * Lays out the form as an outer column holding a scrollable inner column and, below it, the save
 * button, so the button stays on screen however long the form is.
 */
@Composable
fun EditRoutineScreenContent(
    modifier: Modifier,
    coroutineScope: CoroutineScope,
    state: RoutineLoaded,
    onNameChanged: (String) -> Unit,
    onDaysChanged: (Set<DayOfWeek>) -> Unit,
    onPreconEnabledChange: (Boolean) -> Unit,
    onUserSelection: (EditRoutineUserSelection) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(screenBackgroundBrush())
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The scroll state is created here, outside the inner column, so the preconditioning
        // callback further down can drive scrolling.
        val scrollState = rememberScrollState()

        // weight(1f) gives the scrolling column all height left over after the save button, which
        // is what keeps the button at the bottom instead of scrolling with the form.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(scrollState)
        ) {
            // True when any of the four form error flags is set; for example, with only
            // isDaysError true the warning icon is still shown.
            val showSettingsCard = state.form.isChargeTargetError ||
                state.form.isNameError ||
                state.form.isReadyByError ||
                state.form.isDaysError

            // Fades the warning icon in and out as the error flags change, rather than switching
            // it abruptly.
            AnimatedVisibility(visible = showSettingsCard) {
                Icon(imageVector = Icons.Filled.Warning, contentDescription = null)
            }

            // Routine name
            Spacer(modifier = Modifier.height(20.dp))

            Text(
                text = stringResource(R.string.charge_rule_edit_name_your_routine),
                style = MaterialTheme.typography.titleSmall
            )
            Spacer(modifier = Modifier.height(12.dp))

            // The field shows state.form.name and passes each change to onNameChanged; the text
            // shown changes only when the caller supplies a new form.
            EntryField(
                value = state.form.name,
                isError = state.form.isNameError,
                placeholder = TextResource(R.string.charge_rule_edit_name_your_routine_hint),
                onValueChanged = onNameChanged,
                label = null
            )
            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = stringResource(R.string.charge_rule_edit_day_selector_label),
                style = MaterialTheme.typography.titleSmall
            )
            Spacer(modifier = Modifier.height(12.dp))

            // Arguments are positional: error flag, selected days, then the callback that receives
            // the new set of days.
            DaySelector(state.form.isDaysError, state.form.days, onDaysChanged)
            Spacer(modifier = Modifier.height(12.dp))

            TargetSection(form = state.form, onUserSelection = onUserSelection)

            Spacer(modifier = Modifier.height(12.dp))

            // Switching preconditioning on also schedules a scroll, while switching it off does
            // not; both cases forward the new value to onPreconEnabledChange, which runs before
            // the launched coroutine resumes.
            PreconditioningTile(
                preconTileState = state.preconditioningState,
                onPreconditioningSwitched = { enabled ->
                    if (enabled) {
                        // Scroll to the end after a short delay
                        coroutineScope.launch {
                            // maxValue is read after this 500 ms wait rather than at the moment of
                            // the tap, so the scroll target can include content laid out during
                            // the wait.
                            delay(500)
                            // Scrolling to maxValue moves the form to its very bottom.
                            scrollState.animateScrollTo(scrollState.maxValue)
                        }
                    }
                    onPreconEnabledChange(enabled)
                },
                onDurationSelected = { onUserSelection(EditRoutineUserSelection.PRECON_DURATION) },
                onTemperatureSelected = { onUserSelection(EditRoutineUserSelection.PRECON_TEMPERATURE) }
            )
        }

        // The button's look comes from state.saveButtonState; a tap only reports SAVE.
        PrimaryStatefulButton(
            titleTextId = R.string.charge_rule_edit_save_routine_action,
            state = state.saveButtonState,
            onClick = { onUserSelection(EditRoutineUserSelection.SAVE) },
            modifier = Modifier
                .padding(top = 25.dp, bottom = 21.dp)
        )
    }
}

/**
 * Shows the charge-target and ready-by rows inside one tile; each row is clickable as a whole and
 * reports its own selection, shows a "tap to set" text when its value is null, and is underlined
 * while its error flag is set.
 */
@Composable
fun TargetSection(form: RoutineForm, onUserSelection: (EditRoutineUserSelection) -> Unit) {
    Text(
        text = stringResource(R.string.charge_rule_edit_charge_target_tile_label),
        style = MaterialTheme.typography.titleSmall
    )

    Spacer(modifier = Modifier.height(12.dp))

    Tile(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp),
    ) {
        // Charge target
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onUserSelection(EditRoutineUserSelection.CHARGE_TO) }
                .padding(top = 20.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = resolveText(form.chargeTargetLabel),
                style = MaterialTheme.typography.bodyMedium
            )
            // chargeTarget is a nullable text value resolved with resolveText; when null, the "tap
            // to set" resource is resolved the same way, so an unset target reads as a prompt.
            Text(
                text = form.chargeTarget?.let { resolveText(it) }
                    ?: resolveText(TextResource(R.string.charge_rule_edit_tap_to_set)),
                modifier = Modifier.thenIf(form.isChargeTargetError) {
                    // thenIf adds the bottom border only when isChargeTargetError is true and
                    // leaves the modifier unchanged otherwise.
                    bottomBorderDefault()
                },
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // A thin gray divider separates the charge-target row from the ready-by row.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = Color.Gray,
            thickness = 0.5.dp
        )

        // Ready by time
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onUserSelection(EditRoutineUserSelection.READY_BY) }
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.charge_rule_edit_charge_target_time_label),
                style = MaterialTheme.typography.bodyMedium
            )
            // readyByTime is already a String and is shown unchanged; only when it is null does
            // the row fall back to the "tap to set" resource.
            Text(
                text = form.readyByTime ?: stringResource(R.string.charge_rule_edit_tap_to_set),
                modifier = Modifier.thenIf(form.isReadyByError) {
                    // Same conditional underline as the charge-target row, here driven by
                    // isReadyByError.
                    bottomBorderDefault()
                },
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
