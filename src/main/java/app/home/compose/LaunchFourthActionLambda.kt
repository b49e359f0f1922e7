package app.home.compose

import androidx.compose.material.a0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * invoke never waits for style.i(); each call launches a separate coroutine, so rapid calls can
 * overlap.
 */
internal class LaunchFourthActionLambda(
    private val scope: CoroutineScope,
    private val style: a0_2
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            style.i()
        }
    }
}
