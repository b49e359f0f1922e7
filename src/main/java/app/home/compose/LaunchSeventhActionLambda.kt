package app.home.compose

import androidx.compose.material.a0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fire-and-forget: invoke launches into scope and returns before style.i() has run.
 */
internal class LaunchSeventhActionLambda(
    private val scope: CoroutineScope,
    private val style: a0_2
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            style.i()
        }
    }
}
