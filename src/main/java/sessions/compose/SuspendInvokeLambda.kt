/*
 * Suspending action that ignores its CoroutineScope argument and only calls show() on the captured
 * ModalBottomSheetState, returning once that call returns.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package sessions.compose

import androidx.compose.material.ModalBottomSheetState as a0_2
import kotlinx.coroutines.CoroutineScope

private class SuspendInvokeLambda(
  private val state: a0_2
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    state.show()
  }
}
