/*
 * Renders the graph tooltip title in the labelSmall style; a null graphSection or tooltipTitle
 * shows as empty text.
 */
package sessions.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.chargehistory.UsageScreenLoaded

private class TooltipTextContent(private val loaded: UsageScreenLoaded) {

  @Composable
  fun monitorEvent2() {
    Text(
      text = loaded.graphSection?.tooltipTitle.orEmpty(),
      style = MaterialTheme.typography.labelSmall
    )
  }

}
