/*
 * Shows a dark View Sessions button with 18dp horizontal padding. Its enabled state follows
 * loaded.viewSessionsCTA, and a click passes the ManualLinkMode object to onSelect.
 */
package sessions.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.charge.state.TextResource
import app.chargehistory.ManualLinkMode
import app.chargehistory.UsageScreenLoaded
import app.ui.singletons.ButtonFactory
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.RemovableButtonState

private class ViewSessionsButtonContent(
  private val loaded: UsageScreenLoaded,
  private val onSelect: (ManualLinkMode) -> Unit
) {

  @Composable
  fun AnimatedVisibilityScope.content() {
    // Only PRESENT enables the button; any other RemovableButtonState value still draws it, but
    // disabled.
    val enabled = loaded.viewSessionsCTA == RemovableButtonState.PRESENT
    ButtonFactory.DarkButton(
      text = TextResource(R.string.UsageScreen_ViewSessions),
      modifier = Modifier.padding(horizontal = 18.dp),
      enabled = enabled,
      onClick = { onSelect(ManualLinkMode) }
    )
  }

}
