package app.home.compose

import androidx.compose.material.ModalBottomSheetState

/**
 * Suspends the calling coroutine until style.show() returns, so callers must already be inside a
 * coroutine.
 */
internal suspend fun FirstActionCoroutine(style: ModalBottomSheetState) {
    style.show()
}
