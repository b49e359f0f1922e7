package app.home.compose

import androidx.compose.material.a0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ReloadLauncher(
    private val scope: CoroutineScope,
    private val screen: a0_2,
) : () -> Unit {
    override fun invoke() {
        // Every call starts a separate coroutine in scope and returns at once; repeated calls are
        // not merged.
        scope.launch {
            ReloadRunner(screen).run()
        }
    }

    internal class ReloadRunner(
        private val screen: a0_2,
    ) {
        suspend fun run() {
            screen.i()
        }
    }
}
