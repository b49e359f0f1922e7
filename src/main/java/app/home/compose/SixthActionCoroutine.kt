package app.home.compose

import androidx.compose.material.ModalBottomSheetState

/**
 * Must be called from a coroutine; the caller resumes only after style.show() returns.
 */
internal suspend fun SixthActionCoroutine(style: ModalBottomSheetState) {
    style.show()
}
