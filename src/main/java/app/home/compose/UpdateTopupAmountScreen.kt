/*
 * Shows a screen for changing a top-up amount inside ScreenWithDrawerAndSnackbar. Until the state
 * is UpdateTopupAmountScreenLoaded, the content area shows a loading indicator and the drawer
 * stays empty. Once loaded, UpdateTopupScreenContent shows the prompt text, the value editor and
 * two buttons. Every user action leaves through the callbacks, and the screen keeps no state of
 * its own apart from its scroll position.
 */
package app.home.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.charge.state.ConfirmEvent
import app.charge.state.Utils
import app.charge.state.TextResource
import app.charge.state.asString
import app.home.viewmodel.TopupUiState
import app.home.viewmodel.UpdateTopupAmountScreenLoaded
import app.ui.singletons.DarkButton
import app.ui.singletons.PrimaryStatefulButton
import app.ui.singletons.EditValueSection
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.getScreenState
import io.dalvevio.android.R
import kotlinx.coroutines.launch

@Composable
fun UpdateTopupAmountScreen(
  state: TopupUiState,
  onBack: () -> Unit,
  onSnackbarDismissed: () -> Unit,
  onBottomSheetClosed: () -> Unit,
  onTopupExplainerSelected: () -> Unit,
  onPairCarSelected: () -> Unit,
  onEditValueSectionEvent: (Utils) -> Unit,
  onKeepCurrentAmount: () -> Unit
) {
  val (scope, screenStyle, topBarColors) = getScreenState()
  // This is null for any state that is not loaded, so the snackbar has nothing to show until
  // loading finishes.
  val notify = (state as? UpdateTopupAmountScreenLoaded)?.notify
  ScreenWithDrawerAndSnackbar(
    scope = scope,
    screenStyle = screenStyle,
    topBarColors = topBarColors,
    onBack = onBack,
    onDrawerClosed = onBottomSheetClosed,
    drawerContent = {
      if (state is UpdateTopupAmountScreenLoaded) {
        // The drawer gets content only while chargeTargetInfoDrawerData is non-null. Here `it` is
        // that data.
        state.chargeTargetInfoDrawerData?.also {
          // The Unit key makes the drawer open once, when this branch enters composition, and not
          // again on later recompositions. If the data becomes null and then returns, the branch
          // enters composition again and the drawer reopens.
          LaunchedEffect(Unit) {
            screenStyle.show()
          }
          // The trailing lambda is the drawer's last argument. It hides the drawer from a new
          // coroutine on scope, because the click handler is not itself a coroutine.
          TopUpBatteryExplainerDrawer(
            it, { onPairCarSelected() }
          ) {
            scope.launch {
              screenStyle.hide()
            }
          }
        }
      }

    },
    content = { paddingValues ->
      if (state is UpdateTopupAmountScreenLoaded) {
        // paddingValues from the scaffold is applied here and to the loading indicator, so neither
        // is drawn under the bars.
        UpdateTopupScreenContent(
          state,
          onTopupExplainerSelected,
          onEditValueSectionEvent,
          onKeepCurrentAmount,
          modifier = Modifier.padding(paddingValues)
        )
      } else ScreenLoadingIndicator(Modifier.padding(paddingValues))
    },
    notify = notify,
    onSnackbarDismissed = onSnackbarDismissed,
  )
}

@Composable
fun UpdateTopupScreenContent(
  state: UpdateTopupAmountScreenLoaded,
  onTopupExplainerSelected: () -> Unit,
  onEditValueSectionEvent: (Utils) -> Unit,
  onKeepCurrentAmount: () -> Unit,
  modifier: Modifier
) {
  Column(
    modifier = modifier
      .fillMaxSize()
      .padding(horizontal = 18.dp),
    verticalArrangement = Arrangement.SpaceBetween,
  ) {
    // weight(1f) gives this column the height left over after the button column. The buttons stay
    // pinned at the bottom, and long text scrolls inside this area.
    Column(
      modifier = Modifier
        .verticalScroll(rememberScrollState())
        .weight(1f),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Spacer(modifier = Modifier.height(25.dp))
      Text(
        text = stringResource(R.string.ToppingUp_ChargeTargetPrompt_Title),
        modifier = Modifier.padding(horizontal = 16.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleLarge,
      )
      Spacer(Modifier.height(16.dp))
      // Unlike the title and the second paragraph, which are fixed string resources, this text
      // comes from the state and is resolved during composition.
      Text(
        text = state.firstParagraph.asString(),
        style = MaterialTheme.typography.bodyMedium,
      )
      Spacer(modifier = Modifier.height(10.dp))
      Text(
        text = stringResource(R.string.ToppingUp_ChargeTargetPrompt_SecondParagraph),
        style = MaterialTheme.typography.bodyMedium,
      )
      Spacer(modifier = Modifier.height(10.dp))
      EditValueSection(
        state = state.editValueSectionState,
        onEditValueSectionEvent,
        content = null
      )
      // Because padding comes after clickable, the top padding is part of the tappable area.
      Text(
        text = stringResource(R.string.ToppingUp_UpdateTargetPrompt_ExplainerCTA),
        modifier = Modifier
          .fillMaxWidth()
          .clickable(onClick = { onTopupExplainerSelected() })
          .padding(top = 10.dp),
        color = MaterialTheme.colorScheme.primary,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.labelLarge,
      )
    }
    Column(
      modifier = Modifier
    ) {
      // Confirm has no callback of its own. It sends ConfirmEvent through the same handler as the
      // editor's events, and its enabled or loading look comes from the editor's state.
      PrimaryStatefulButton(
        resId = R.string.action_confirm_camel_case,
        buttonState = state.editValueSectionState.confirmButtonState,
        onClick = { onEditValueSectionEvent(ConfirmEvent) },
        modifier = Modifier.padding(top = 16.dp, bottom = 16.dp)
      )
      // Keeping the current amount goes around the editor entirely and ignores any value typed
      // into it.
      DarkButton(
        TextResource(R.string.ToppingUp_UpdateTargetPrompt_KeepCurrentAmount),
        onClick = onKeepCurrentAmount
      )
      Spacer(Modifier.height(12.dp))
    }
  }
}
