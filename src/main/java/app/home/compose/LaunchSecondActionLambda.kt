package app.home.compose

import androidx.compose.material.a0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns immediately; style.i() runs later in scope, and not at all once that scope is cancelled.
 */
internal class LaunchSecondActionLambda(
    private val scope: CoroutineScope,
    private val style: a0_2
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            style.i()
        }
    }
}
