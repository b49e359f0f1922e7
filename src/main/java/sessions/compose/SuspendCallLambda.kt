@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package sessions.compose

import androidx.compose.material.ModalBottomSheetState as a0_2
import kotlinx.coroutines.CoroutineScope

/**
 * Same body as SuspendInvokeLambda: scope unused, only state.show() runs.
 */
private class SuspendCallLambda(
  private val state: a0_2
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    state.show()
  }
}
