package app.home.compose

import androidx.compose.material.ModalBottomSheetState

internal class RefreshRunner(
    private val screen: ModalBottomSheetState,
) {
    /**
     * Suspends until screen.show() returns; the caller provides the coroutine.
     */
    suspend fun run() {
        screen.show()
    }
}
