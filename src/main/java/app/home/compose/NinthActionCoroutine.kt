package app.home.compose

import androidx.compose.material.ModalBottomSheetState

/**
 * This suspends its caller until style.show() completes, so it is only callable from coroutines.
 */
internal suspend fun NinthActionCoroutine(style: ModalBottomSheetState) {
    style.show()
}
