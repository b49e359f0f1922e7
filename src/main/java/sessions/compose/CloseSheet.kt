package sessions.compose

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Hides the bottom sheet, then tells the caller it closed. */
@OptIn(ExperimentalMaterialApi::class)
internal fun closeSheet(scope: CoroutineScope, state: ModalBottomSheetState, onClose: () -> Unit) {
    scope.launch {
        state.hide()
        onClose()
    }
}
