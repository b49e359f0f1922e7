/*
 * Fills standardDrawer with a fixed title resource, the dismiss label and both callbacks
 * unchanged, and uses CostInformationContent as the drawer body.
 */
package sessions.compose

import androidx.compose.runtime.Composable
import app.charge.state.TextResource
import app.ui.singletons.standardDrawer
import io.dalvevio.android.R

@Composable
fun CostInformationDrawer(onDismiss: () -> Unit, onCloseBottomDrawer: () -> Unit) {
  standardDrawer(
    titleResource = TextResource(R.string.UsageScreen_EstimateExplainer_Title),
    dismissActionLabelResource = R.string.action_dismiss,
    onCloseBottomDrawer = onCloseBottomDrawer,
    onDismiss = onDismiss,
    content = { CostInformationContent() },
  )
}
