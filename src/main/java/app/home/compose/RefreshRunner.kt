package app.home.compose

import androidx.compose.material.a0_2

internal class RefreshRunner(
    private val screen: a0_2,
) {
    /**
     * Suspends until screen.l() returns; the caller provides the coroutine.
     */
    suspend fun run() {
        screen.l()
    }
}
