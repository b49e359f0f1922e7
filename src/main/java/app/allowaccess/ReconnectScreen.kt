/*
 * Shows the screen for reconnecting a paired car, with a continue button and a link to unpair it.
 * ReconnectScreen shows a loading indicator until the state is ReconnectLoaded, then
 * ReconnectScreenContent. The unpair link only calls onOpenUnpairDrawer. The bottom sheet holding
 * UnpairDrawer is built only when the loaded state has showUnpairDrawer set, so opening the drawer
 * always goes through a state update from the caller. Cancel and Back hide the sheet locally and
 * do not change that flag.
 */
package app.allowaccess

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.dalvevio.android.R
import app.car.edit.ReconnectLoaded
import app.car.edit.ReconnectViewState
import app.charge.state.stringFromUiText
import app.ui.singletons.handleBottomSheetOpenClose as HandleBottomSheetOpenClose
import app.ui.singletons.LoadingIndicator
import app.ui.singletons.PrimaryStatefulButton
import app.ui.singletons.UnpairDrawer
import app.ui.singletons.backgroundBrush
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReconnectScreen(
    state: ReconnectViewState,
    onContinue: () -> Unit,
    onOpenUnpairDrawer: () -> Unit,
    onUnpair: () -> Unit,
    onClose: () -> Unit,
    onBottomSheetClosed: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // The sheet starts hidden, and skipHalfExpanded makes show() go straight from hidden to fully
    // expanded, with no half-open stop.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    // The sheet state and the close callback are handed to a shared helper. Nothing else in this
    // screen calls onBottomSheetClosed, so any close notification has to come from there.
    HandleBottomSheetOpenClose(
        modalBottomSheetState,
        onBottomSheetClosed,
    )
    ModalBottomSheetLayout(
        sheetContent = {
            if (state is ReconnectLoaded && state.showUnpairDrawer) {
                // Open the sheet as soon as the state asks for the unpair drawer
                LaunchedEffect(Unit) {
                    // The effect is keyed on Unit, so it runs each time this branch enters
                    // composition. If showUnpairDrawer turns false and then true again, the sheet
                    // is shown again.
                    modalBottomSheetState.show()
                }
                UnpairDrawer(
                    state.unpairDrawerTitleText,
                    R.string.unpair_now,
                    onUnpair = onUnpair,
                    onCancelClick = {
                        coroutineScope.launch {
                            // hide() suspends, so it is launched in the remembered scope from the
                            // plain click callback. It only animates the sheet away and leaves
                            // state.showUnpairDrawer as it is.
                            modalBottomSheetState.hide()
                        }
                    },
                    unpairDescriptionLambda = {},
                )
            }
        },
        sheetState = modalBottomSheetState,
        scrimColor = MaterialTheme.colorScheme.scrim.copy(alpha = 0.5f),
        content = {
            // Back closes the sheet while it is shown
            BackHandler(enabled = modalBottomSheetState.isVisible) {
                // Launched for the same reason as the cancel button. Once the sheet is hidden,
                // isVisible is false, so the handler turns off and Back falls through to the
                // normal handling.
                coroutineScope.launch {
                    modalBottomSheetState.hide()
                }
            }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(brush = backgroundBrush()),
            ) {
                Scaffold(
                    topBar = {},
                    content = { paddingValues ->
                        if (state is ReconnectLoaded) {
                            // The Scaffold's padding is passed on so the content stays clear of
                            // any system or bar insets the Scaffold reports.
                            ReconnectScreenContent(
                                Modifier.padding(paddingValues),
                                state,
                                onContinue,
                                onOpenUnpairDrawer,
                            )
                        } else {
                            // Every state other than ReconnectLoaded lands here, including any
                            // state that is not yet loaded.
                            LoadingIndicator(Modifier.padding(paddingValues))
                        }
                    },
                )
            }
        },
    )
}

@Composable
fun ReconnectScreenContent(
    modifier: Modifier,
    state: ReconnectLoaded,
    onContinue: () -> Unit,
    onOpenUnpairDrawer: () -> Unit,
) {
    // The column scrolls vertically, so the icons, texts and buttons stay reachable on screens too
    // short to fit them all.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The stretched line drawable is painted under the whole 210 by 50 dp box. The three 50 dp
        // icons sit at x offsets 0, 80 and 160. That leaves 30 dp of visible line between
        // neighbouring icons, and the last icon ends at 160 + 50 = 210, the box's right edge.
        Spacer(Modifier.height(44.dp))
        // Phone, logo and car icons laid over a connecting line
        Box(
            modifier = Modifier
                .width(210.dp)
                .height(50.dp)
                .paint(painterResource(R.drawable.line_43), contentScale = ContentScale.FillBounds),
        ) {
            // The clip comes before the background, so any fill is drawn inside the circle. With
            // no padding, the image fills the whole 50 dp circle.
            Image(
                painter = painterResource(R.drawable.phone),
                contentDescription = null,
                modifier = Modifier
                    .offset(0.dp, 0.dp)
                    .size(50.dp)
                    .clip(CircleShape)
                    .background(Color.Unspecified),
            )
            // The padding comes after the clip and the fill. The solid circle keeps its full 50
            // dp, and the logo is inset 4 dp on each side, drawing in 42 dp.
            Image(
                painter = painterResource(R.drawable.small_ohme_logo),
                contentDescription = null,
                modifier = Modifier
                    .offset(80.dp, 0.dp)
                    .size(50.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF003AA6))
                    .padding(4.dp),
            )
            Image(
                painter = painterResource(R.drawable.carside),
                contentDescription = null,
                modifier = Modifier
                    .offset(160.dp, 0.dp)
                    .size(50.dp)
                    .clip(CircleShape)
                    .background(Color.Unspecified)
                    .padding(4.dp),
            )
        }
        Spacer(Modifier.height(25.dp))
        // The title gets 18 dp side padding, and the body text below gets 28 dp, so the body wraps
        // in a narrower column than the title.
        Text(
            text = stringFromUiText(state.screenTitle),
            modifier = Modifier.padding(horizontal = 18.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )
        Spacer(Modifier.height(25.dp))
        Text(
            text = stringFromUiText(state.screenBodyText),
            modifier = Modifier.padding(horizontal = 28.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(Modifier.weight(1f))
        // The label is fixed. Whatever the button shows beyond that comes from
        // continueButtonState.
        PrimaryStatefulButton(
            R.string.action_continue,
            state.continueButtonState,
            onContinue,
            Modifier.padding(horizontal = 18.dp),
        )
        Spacer(Modifier.height(22.dp))
        // A tap only reports the request. The drawer appears when the caller supplies a state with
        // showUnpairDrawer set.
        Text(
            text = stringResource(R.string.reconnect_screen_unpair_ev_button_text),
            modifier = Modifier.clickable { onOpenUnpairDrawer() },
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(32.dp))
    }
}
