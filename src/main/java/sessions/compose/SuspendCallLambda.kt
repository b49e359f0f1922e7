package sessions.compose

import androidx.compose.material.a0_2
import kotlinx.coroutines.CoroutineScope

/**
 * Same body as SuspendInvokeLambda: scope unused, only state.l() runs.
 */
private class SuspendCallLambda(
  private val state: a0_2
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    state.l()
  }
}
