package app.ui.singletons

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.charge.state.MessageResource
import app.charge.state.TextResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("LongParameterList")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ScreenWithDrawerAndSnackbar(
    scope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onBottomSheetClosed: () -> Unit,
    drawerContent: @Composable ColumnScope.() -> Unit,
    screenContent: @Composable (PaddingValues) -> Unit,
    messageResource: MessageResource? = null,
    onMessageDismissed: (() -> Unit)? = null,
    @StringRes title: Int? = null,
    topBar: (@Composable () -> Unit)? = null
) {
    // Snackbar open/close is only wired up when a dismiss callback is given; a messageResource
    // passed without onMessageDismissed is never handled here.
    if (onMessageDismissed != null) {
        handleSnackbarOpenClose(
            messageResource,
            snackbarHostState,
            scope,
            onMessageDismissed
        )
    }
    handleBottomSheetOpenClose(bottomSheetState, onBottomSheetClosed)
    ModalBottomSheetLayout(
        sheetContent = drawerContent,
        sheetState = bottomSheetState,
        scrimColor = MaterialTheme.colorScheme.scrim.copy(alpha = 0.5f)
    ) {
        // Back closes the sheet only while it is visible; when hidden the handler is disabled, so
        // back falls through to other handlers. hide() suspends, hence the launch.
        BackHandler(enabled = bottomSheetState.isVisible) {
            scope.launch {
                bottomSheetState.hide()
            }
        }
        Box(
            modifier =
            Modifier
                .fillMaxSize()
                .background(batteryBrush()),
            contentAlignment = Alignment.Center
        ) {
            Scaffold(
                topBar = topBar ?: {
                    TopBarWithBack(title?.let { TextResource(it) }, onBack)
                },
                snackbarHost = { StandardSnackbarHost(snackbarHostState) },
                content = screenContent
            )
        }
    }
}

/**
 * Holds state remembered across recompositions. The sheet starts hidden, and skipHalfExpanded
 * makes it move only between hidden and fully expanded.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun getScreenState(): Triple<CoroutineScope, ModalBottomSheetState, SnackbarHostState> {
    val scope = rememberCoroutineScope()
    val bottomSheetState =
        rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
    val snackbarHostState = remember { SnackbarHostState() }
    return Triple(scope, bottomSheetState, snackbarHostState)
}
