package app.home.compose

import androidx.compose.material.ModalBottomSheetState

/**
 * Being suspend, this only runs from a coroutine and resumes after style.show() completes.
 */
internal suspend fun ThirdActionCoroutine(style: ModalBottomSheetState) {
    style.show()
}
