/*
 * Each call forwards to closeSheet with the coroutine scope, ModalBottomSheetState and onClose
 * captured at construction, adding no logic of its own.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package sessions.compose

import androidx.compose.material.ModalBottomSheetState as a0_2
import kotlinx.coroutines.CoroutineScope

private class DelegatingAction3(
  private val scope: CoroutineScope,
  private val state: a0_2,
  private val onClose: () -> Unit
) : () -> Unit {
  override fun invoke() {
    closeSheet(scope, state, onClose)
  }
}
