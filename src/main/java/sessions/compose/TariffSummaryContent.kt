/*
 * Draws the tariff row of a usage screen: a thin full-width divider, then a clickable column with
 * a tariff label over the tariff name. The name is read from the captured UsageScreenLoaded each
 * time the content composes. A tap anywhere in the column passes the MaxAmpsTileStateObserver
 * object to onSelect.
 */
package sessions.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chargehistory.MaxAmpsTileStateObserver
import app.chargehistory.UsageScreenLoaded
import app.ui.theme.AppColors
import io.dalvevio.android.R

private class TariffSummaryContent(
  private val onSelect: (MaxAmpsTileStateObserver) -> Unit,
  private val loaded: UsageScreenLoaded
) {
  @Composable
  fun AnimatedVisibilityScope.content() {
    Divider(modifier = Modifier.fillMaxWidth(), thickness = 0.5.dp, color = AppColors.dividerColor)

    // clickable is applied before padding, so the tap area spans the full width, including the
    // 16dp horizontal padding.
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .clickable(
          onClick = { onSelect(MaxAmpsTileStateObserver) }
        )
        .padding(horizontal = 16.dp),
      horizontalAlignment = Alignment.Start
    ) {
      // The 20dp spacers above and below the texts give the row its vertical padding inside the
      // clickable area.
      Spacer(modifier = Modifier.height(20.dp))
      Text(
        text = stringResource(R.string.UsageScreen_Tariff),
        style = MaterialTheme.typography.titleMedium,
        color = MaterialTheme.colorScheme.onSurface,
      )
      // A null tariffName shows as empty text, so the label and spacing still draw.
      Text(
        text = loaded.tariffName.orEmpty(),
        style = MaterialTheme.typography.titleMedium,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
      )
      Spacer(modifier = Modifier.height(20.dp))
    }
  }

}
