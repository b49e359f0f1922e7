package app.ui.singletons

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun handleBottomSheetOpenClose(
    bottomSheetState: ModalBottomSheetState,
    onBottomSheetClosed: () -> Unit,
) {
    if (bottomSheetState.currentValue != ModalBottomSheetValue.Hidden) {
        // Report the close when the visible sheet leaves this branch.
        DisposableEffect(Unit) {
            onDispose { onBottomSheetClosed() }
        }
    } else {
        // This reruns whenever g() changes, and it only reports a close once g() is Hidden.
        LaunchedEffect(bottomSheetState.targetValue) {
            if (bottomSheetState.targetValue == ModalBottomSheetValue.Hidden) {
                onBottomSheetClosed()
            }
        }
    }
}
