@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package sessions.compose

import androidx.compose.material.ModalBottomSheetState as a0_2
import app.core.CoroutineHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class LaunchingStringCallback(
  private val callback: (String) -> Unit,
  private val scope: CoroutineScope,
  private val state: a0_2
) : (String) -> Unit {
  /**
   * Callback runs first and synchronously; state.hide() runs later in scope, after invoke returns.
   */
  override fun invoke(it: String) {
    callback(it)
    // Act on the state only after a short pause following the selection.
    scope.launch { CoroutineHelpers.delay(300); state.hide() }
  }
}
