/*
 * Calls onBottomSheetClosed when a modal bottom sheet goes from shown to hidden. While the sheet
 * is not Hidden, a disposable effect marks it shown and reports the close when that branch leaves
 * composition. The hidden branch also reports it when the target becomes Hidden after the sheet
 * was marked shown.
 */
package app.ui.singletons

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun handleBottomSheetOpenClose(
    bottomSheetState: ModalBottomSheetState,
    onBottomSheetClosed: () -> Unit,
) {
    // Remembered across recompositions and starting false, so a sheet that starts hidden does not
    // trigger the callback.
    val shown = remember { mutableStateOf(false) }
    if (bottomSheetState.currentValue != ModalBottomSheetValue.Hidden) {
        // Report the close when the visible sheet leaves this branch.
        DisposableEffect(Unit) {
            shown.value = true
            onDispose {
                shown.value = false
                onBottomSheetClosed()
            }
        }
    } else {
        LaunchedEffect(bottomSheetState.targetValue) {
            if (bottomSheetState.targetValue == ModalBottomSheetValue.Hidden && shown.value) {
                onBottomSheetClosed()
            }
        }
    }
}
