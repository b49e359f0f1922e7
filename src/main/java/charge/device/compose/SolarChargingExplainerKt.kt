/*
 * Builds the solar charging explainer screen in Jetpack Compose. SolarChargingExplainerScreen
 * takes its coroutine scope, drawer state and top bar colors from getScreenState and passes them,
 * with body and top tile content from ComposableSingletons, to ScreenWithDrawerAndSnackbar.
 * SolarChargingExplainerContent stacks a heading, WelcomeTile, a subtitle and ExplanationTile in
 * one vertically scrolling column. ExpandedSection renders a single string resource as white body
 * text.
 */
package charge.device.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.ui.singletons.Tile
import app.ui.singletons.backgroundBrush
import app.ui.singletons.getScreenState
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import androidx.compose.ui.graphics.Color
import io.dalvevio.android.R

@Composable
public fun ExpandedSection(textId: Int): Unit {
  // textId must be a valid string resource id, since it is resolved against the current
  // configuration during composition.
  val stringContent: String = stringResource(textId)
  Column(
    modifier = Modifier
  ) {
    Text(
      text = stringContent,
      color = Color.White,
      style = MaterialTheme.typography.bodyLarge,
    )
    // Leaves a 2 dp gap under the text inside the column.
    Spacer(modifier = Modifier.height(2.dp))
  }
}

@Composable
public fun ExplanationTile(): Unit {
  Tile(contentPadding = PaddingValues(horizontal = 18.dp, vertical = 24.dp), content = ComposableSingletons.sectionsContent)
}

@Composable
public fun SolarChargingExplainerContent(modifier: Modifier): Unit {
  ConstraintLayout(
    modifier = modifier.fillMaxWidth(),
  ) {
    val (column) = createRefs()
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .background(backgroundBrush())
        .padding(horizontal = 18.dp)
        .verticalScroll(rememberScrollState())
        .constrainAs(column) {
          // Only the start edge is linked, so the column is anchored to the parent's start edge
          // and its width comes from the constraints.
          width = Dimension.fillToConstraints
          start.linkTo(parent.start)
        },
    ) {
      Spacer(modifier = Modifier.height(21.dp))
      Text(
        text = stringResource(R.string.solar_charging_explained),
        color = Color.White,
        style = MaterialTheme.typography.headlineSmall,
      )
      Spacer(modifier = Modifier.height(24.dp))
      WelcomeTile()
      Spacer(modifier = Modifier.height(24.dp))
      Text(
        text = stringResource(R.string.solar_charging_desc_sub),
        color = Color.White,
        style = MaterialTheme.typography.bodyLarge,
      )
      Spacer(modifier = Modifier.height(24.dp))
      ExplanationTile()
      Spacer(modifier = Modifier.height(24.dp))
    }
  }
}

@Composable
public fun SolarChargingExplainerScreen(onBack: Function0<Unit>): Unit {
  // Destructures the three values that getScreenState returns, in this fixed order.
  val (scope, drawerState, topBarColors) = getScreenState()
  ScreenWithDrawerAndSnackbar(
    scope = scope,
    drawerState = drawerState,
    topBarColors = topBarColors,
    onBack = onBack,
    // nothing happens on selection in this screen
    onSelect = {},
    topTile = ComposableSingletons.placeholderTileContent,
    content = ComposableSingletons.paddedBodyContent,
    bottomBar = null,
  )
}

@Composable
public fun WelcomeTile(): Unit {
  // Unlike ExplanationTile, this uses Tile's default content padding.
  Tile(content = ComposableSingletons.tileContent)
}
