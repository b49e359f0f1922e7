/*
 * Shows the pair-EV onboarding screen: a loading indicator until the state is PairEVLoaded, then a
 * three-page pager with dot indicators, a Continue button and one secondary text action.
 * PairEVScreen wraps everything in ScreenWithDrawerAndSnackbar and shows the how-car-APIs drawer
 * only when the loaded state's showInfoDrawer flag is set. PairEVScreenContent owns the pager
 * state, and the Continue button advances through the pages before it hands control to onContinue.
 * All user actions are reported back through the lambdas passed in, so this file holds no screen
 * state besides the current pager page.
 */
package app.allowaccess

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.car.edit.PairEVLoaded
import app.car.edit.PairEVState
import app.charge.state.TextResource
import app.ui.singletons.LoadingAnimation
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.batteryBrush
import app.ui.singletons.getScreenState
import app.ui.singletons.standardDrawer
import app.ui.theme.AppColors
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun PairEVScreen(
    state: PairEVState,
    onSkip: () -> Unit,
    onContinue: () -> Unit,
    onCancelPairing: () -> Unit,
    onSnackbarDismissed: () -> Unit,
    onHowCarApis: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    onBack: () -> Unit,
    onBottomSheetClosed: () -> Unit,
) {
    // The scope from getScreenState is shared: the drawer uses it to hide itself, and the content
    // uses it to animate the pager.
    val (scope, screenStyle, topBarColors) = getScreenState()

    // Null for any state that is not PairEVLoaded, so no snackbar message is passed while the
    // screen is loading.
    val loadedState = state as? PairEVLoaded

    ScreenWithDrawerAndSnackbar(
        scope = scope,
        screenStyle = screenStyle,
        customColors = topBarColors,
        onBack = onBack,
        onBottomSheetClosed = onBottomSheetClosed,
        drawerBuilder = {
            if (state is PairEVLoaded && state.showInfoDrawer) {
                // bring the info drawer up
                LaunchedEffect(Unit) { screenStyle.show() }
                // LaunchedEffect(Unit) above runs once each time this branch enters composition,
                // so the drawer opens again whenever showInfoDrawer becomes true. The hide calls
                // are launched in scope because onDismiss and onConfirm are plain lambdas while
                // hide is called as a coroutine.
                standardDrawer(
                    title = TextResource(R.string.how_car_apis_work_drawer_title),
                    confirmButtonResId = R.string.action_got_it,
                    titleIsTextResource = true,
                    body = EmptyStateComponents.howCarApisWorkDrawerLambda,
                    // both actions put the drawer away
                    onDismiss = { scope.launch { screenStyle.hide() } },
                    onConfirm = { scope.launch { screenStyle.hide() } },
                )
            }
        },
        content = { paddingValues ->
            if (state is PairEVLoaded) {
                PairEVScreenContent(
                    modifier = Modifier.padding(paddingValues),
                    scope = scope,
                    state = state,
                    onSkip = onSkip,
                    onContinue = onContinue,
                    onCancelPairing = onCancelPairing,
                    onHowCarApis = onHowCarApis,
                    onPrivacyPolicy = onPrivacyPolicy,
                )
            } else {
                // Every state other than PairEVLoaded falls through to this indicator, with the
                // same scaffold padding.
                ScreenLoadingIndicator(Modifier.padding(paddingValues))
            }
        },
        snackBarMessage = loadedState?.notify,
        onSnackBarDismissed = onSnackbarDismissed,
        title = R.string.pair_ev_screen_title,
    )
}

@Composable
fun PairEVScreenContent(
    modifier: Modifier,
    scope: CoroutineScope,
    state: PairEVLoaded,
    onSkip: () -> Unit,
    onContinue: () -> Unit,
    onCancelPairing: () -> Unit,
    onHowCarApis: () -> Unit,
    onPrivacyPolicy: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(batteryBrush()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // One count drives the pager, the dot row and the button's last-page test. Changing it
        // needs a matching branch in the when below, because an index with no branch renders an
        // empty page.
        val pageCount = 3
        // The remembered pager state keeps the current page across recompositions and is read by
        // both the dots and the button.
        val pagerState = rememberPagerState { pageCount }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .weight(weight = 1f)
                .padding(start = 16.dp, top = 30.dp, end = 16.dp)
                .fillMaxWidth(),
        ) { index ->
            val brandName = state.brandName ?: stringResource(R.string.car_brand_other)
            // brandName falls back to the car_brand_other string when the state has no brand name.
            // Pages 0 and 2 both use this value.
            when (index) {
                0 -> PairEVContent(
                    brandLogoUrl = state.brandLogoUrl,
                    brandName = brandName,
                    onHowCarApis = onHowCarApis,
                )

                1 -> LabsContent()
                2 -> AllowAccessPage(
                    brandName = brandName,
                    onPrivacyPolicy = onPrivacyPolicy,
                )
            }
        }
        Row(
            modifier = Modifier
                .padding(top = 30.dp)
                .height(20.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // One dot per page, and only the dot for currentPage is filled. For example, on page 1
            // the second dot is primary and the other two are transparent.
            repeat(pageCount) { iteration ->
                val color = if (pagerState.currentPage == iteration) {
                    MaterialTheme.colorScheme.primary
                } else {
                    Color.Transparent
                }
                // Padding comes before clip and background, so only the 10dp box is drawn as a
                // circle, and adjacent dots are 32dp apart from the two 16dp paddings.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .clip(CircleShape)
                        .background(color)
                        .size(10.dp),
                )
            }
        }
        Button(
            onClick = {
                // step through the pages, continue from the last one
                scope.launch {
                    // With pageCount 3, a tap on page 0 or 1 scrolls to the next page, and a tap
                    // on page 2 fails the 2 < 2 test and calls onContinue.
                    if (pagerState.currentPage < pageCount - 1) {
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    } else {
                        onContinue()
                    }
                }
            },
            modifier = Modifier
                .padding(start = 18.dp, top = 25.dp, end = 18.dp, bottom = 21.dp)
                .height(50.dp)
                .fillMaxWidth(),
            shape = MaterialTheme.shapes.large,
        ) {
            // While the continue state is BUSY, the label is replaced by a spinner coloured
            // onPrimary.
            if (state.continueButtonState != ButtonState.BUSY) {
                Text(
                    text = stringResource(R.string.action_continue),
                    color = AppColors.buttonText,
                    style = MaterialTheme.typography.labelLarge,
                )
            } else {
                LoadingAnimation(color = MaterialTheme.colorScheme.onPrimary)
            }
        }

        // Exactly one secondary action is shown: cancel when pairing is already under way
        // according to the state flag, otherwise the skip text that calls onSkip.
        if (state.secondaryActionIsCancelPairing) {
            Text(
                text = stringResource(
                    id = R.string.action_cancel_camelcase,
                ),
                modifier = Modifier
                    .padding(bottom = 30.dp)
                    .clickable { onCancelPairing() },
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelLarge,
            )
        } else {
            Text(
                text = stringResource(id = R.string.select_car_screen_continue_without_pairing),
                modifier = Modifier
                    .padding(bottom = 30.dp)
                    .clickable { onSkip() },
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}
