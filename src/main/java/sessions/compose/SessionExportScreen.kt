/*
 * Shows a screen for picking a car and a month, inside a scaffold with a drawer and a snackbar.
 * SessionExportScreen shows SessionExportScreenContent only when the state is
 * SessionExportScreenLoaded, and a loading indicator for any other state. The content is a column
 * with an optional car dropdown, then a scrollable tile of months. Each month is drawn by
 * MonthListItem. Choices go back to the caller only through onCarSelected and onMonthSelected, as
 * plain strings, so the caller must update the state for the screen to change.
 */
package sessions.compose

import androidx.compose.foundation.background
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
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.chargehistory.ExportScreenState
import app.chargehistory.SessionExportScreenLoaded
import app.ui.singletons.DropdownPicker
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.Tile
import app.ui.singletons.backgroundBrush
import app.ui.singletons.batteryBrush as dropdownBrush
import app.ui.singletons.getScreenState
import app.ui.singletons.batteryBrush as tileBrush
import app.ui.singletons.TopBarSingletons
import io.dalvevio.android.R

@Composable
fun SessionExportScreen(
    state: ExportScreenState,
    onSnackbarDismissed: () -> Unit,
    onCarSelected: (String) -> Unit,
    onMonthSelected: (String) -> Unit,
    onBackSelected: () -> Unit,
) {
  // The result of getScreenState is destructured into three values that go straight into the
  // scaffold. Closing the bottom drawer is a no-op on this screen.
  getScreenState().let { (snackbarHostState, bottomSheetState, coroutineScope) ->
    ScreenWithDrawerAndSnackbar(
        snackbarHostState = snackbarHostState,
        bottomSheetState = bottomSheetState,
        coroutineScope = coroutineScope,
        backAction = onBackSelected,
        onCloseBottomDrawer = {},
        navigationIcon = TopBarSingletons.leadingIconSlot,
        onDismissSnackbar = onSnackbarDismissed,
        titleStringResourceId = R.string.session_export_screen_title,
        paddedContent =
            {
              if (state is SessionExportScreenLoaded) {
                // The scaffold's padding argument goes to both branches, so the content and the
                // loading indicator sit inside the same insets.
                SessionExportScreenContent(
                    modifier = Modifier.padding(it),
                    state = state,
                    onCarSelected = onCarSelected,
                    onMonthSelected = onMonthSelected,
                )
              } else {
                // Any state that is not SessionExportScreenLoaded, whatever its kind, ends up here
                // and is shown as loading.
                ScreenLoadingIndicator(modifier = Modifier.padding(it))
              }
            },
    )
  }
}

@Composable
fun SessionExportScreenContent(
    modifier: Modifier = Modifier,
    state: SessionExportScreenLoaded,
    onCarSelected: (String) -> Unit,
    onMonthSelected: (String) -> Unit,
) {
  // This one value sets both the side margins and the height of both spacers, so changing it moves
  // all three together.
  val featurePadding = 16.dp

  Column(
      modifier = modifier.fillMaxSize().padding(horizontal = featurePadding).background(brush = backgroundBrush()),
  ) {
    // With no car items the dropdown is left out entirely, while the spacer and the month tile
    // still appear.
    if (state.carSelectorItems.isNotEmpty()) {
      // The picker works on strings, so each car item is reduced to its carDescriptor, and
      // selections are reported as those descriptor strings.
      val dropdownItems: MutableList<String> = mutableListOf()
      for (carItem in state.carSelectorItems) {
        dropdownItems.add(carItem.carDescriptor)
      }

      val textStyle = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onSurface)
      DropdownPicker(
          selectedString = state.selectedCarDescriptor ?: "",
          onSelectionChanged = onCarSelected,
          stringList = dropdownItems,
          onFocusChanged = {},
          modifier = Modifier.clip(MaterialTheme.shapes.medium).background(brush = dropdownBrush()),
          textStyle = textStyle,
          selectedIconRes = R.drawable.ic_tick_selector,
      )
    }

      Spacer(modifier = Modifier.height(featurePadding))
      Tile(modifier = Modifier.verticalScroll(state = rememberScrollState()), horizontalAlignment = Alignment.Start, brush = tileBrush()) {
          // A divider is drawn under every month except the last. With three months, only indices
          // 0 and 1 get one. An empty month list leaves the tile empty.
          state.months.forEachIndexed { index, operation ->
              MonthListItem(month = operation, showDivider = index != state.months.lastIndex, onMonthSelected = onMonthSelected)
          }
      }

      Spacer(modifier = Modifier.height(featurePadding))
  }
}

@Composable
fun MonthListItem(
    month: String,
    showDivider: Boolean,
    onMonthSelected: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
            .clickable{ onMonthSelected(month) }
            ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ){
        Text(
            text = month,
            modifier = Modifier
                .padding(vertical = 16.dp),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface
        )


        // The divider sits under the text in the same padded column, so it spans only the inner
        // width.
        if (showDivider) {
            HorizontalDivider(
                color = Color.LightGray
            )
        }
    }


}
