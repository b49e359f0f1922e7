package app.home.compose

import androidx.compose.material.ModalBottomSheetState

/**
 * Callers suspend here until style.show() finishes; it cannot be called from plain non-suspending
 * code.
 */
internal suspend fun FifthActionCoroutine(style: ModalBottomSheetState) {
    style.show()
}
