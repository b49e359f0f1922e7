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
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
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

@Suppress("LongParameterList", "UNUSED_PARAMETER", "LocalVariableName", "FunctionParameterNaming")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ScreenWithDrawerAndSnackbar(
    scope: CoroutineScope? = null,
    drawerState: Any? = null,
    snackBarHostState: Any? = null,
    onBack: (() -> Unit)? = null,
    onBottomSheetClosed: (() -> Unit)? = null,
    drawerContent: (@Composable ColumnScope.() -> Unit)? = null,
    screenContent: (@Composable (PaddingValues) -> Unit)? = null,
    messageResource: Any? = null,
    onMessageDismissed: (() -> Unit)? = null,
    title: Any? = null,
    // The screens name the same slots in many ways: each name below is one of the slots above.
    coroutineScope: CoroutineScope? = null, rootScope: CoroutineScope? = null,
    screenScope: CoroutineScope? = null, drawerScope: CoroutineScope? = null,
    bottomSheetState: Any? = null, sheetState: Any? = null, scaffoldState: Any? = null,
    screenState: Any? = null, baseScreenViewState: Any? = null, snackbarHostState: Any? = null,
    snackbarState: Any? = null,
    onBackSelected: (() -> Unit)? = null, onNavArrowClicked: (() -> Unit)? = null,
    onNavigationRequested: (() -> Unit)? = null, onBackClicked: (() -> Unit)? = null,
    onNavBackPressed: (() -> Unit)? = null, onPopBackStack: (() -> Unit)? = null,
    onBackPressed: (() -> Unit)? = null, onClickBack: (() -> Unit)? = null,
    onMenuTapped: (() -> Unit)? = null, backAction: (() -> Unit)? = null,
    onDrawerClosed: (() -> Unit)? = null, onCloseBottomSheet: (() -> Unit)? = null,
    onDismissDrawer: (() -> Unit)? = null, onDrawerDismissed: (() -> Unit)? = null,
    onCloseBottomDrawer: (() -> Unit)? = null,
    drawerBuilder: (@Composable ColumnScope.() -> Unit)? = null,
    NavigationDrawerContent: (@Composable ColumnScope.() -> Unit)? = null,
    bottomSheetContent: (@Composable ColumnScope.() -> Unit)? = null,
    drawer: (@Composable ColumnScope.() -> Unit)? = null,
    loadedDrawerContent: (@Composable ColumnScope.() -> Unit)? = null,
    topTile: (@Composable ColumnScope.() -> Unit)? = null,
    content: (@Composable (PaddingValues) -> Unit)? = null,
    contentWithPadding: (@Composable (PaddingValues) -> Unit)? = null,
    MainScreenContent: (@Composable (PaddingValues) -> Unit)? = null,
    scaffoldContent: (@Composable (PaddingValues) -> Unit)? = null,
    body: (@Composable (PaddingValues) -> Unit)? = null,
    contentArea: (@Composable (PaddingValues) -> Unit)? = null,
    screenBody: (@Composable (PaddingValues) -> Unit)? = null,
    onScrollableContent: (@Composable (PaddingValues) -> Unit)? = null,
    paddedContent: (@Composable (PaddingValues) -> Unit)? = null,
    emptyContent: (@Composable (PaddingValues) -> Unit)? = null,
    notify: Any? = null, snackbarMessage: Any? = null, snackBarMessage: Any? = null,
    snackbarData: Any? = null, state: Any? = null, connectionState: Any? = null,
    showSnackbarState: Any? = null, notification: Any? = null, messageRes: Any? = null,
    snackbarManager: Any? = null,
    onSnackbarDismissed: (() -> Unit)? = null, onSnackBarDismissed: (() -> Unit)? = null,
    onSnackbarDismiss: (() -> Unit)? = null, onErrorDismissed: (() -> Unit)? = null,
    onNotifyShown: (() -> Unit)? = null, onNotifyDismissed: (() -> Unit)? = null,
    onDismissSnackbar: (() -> Unit)? = null, hideNotification: (() -> Unit)? = null,
    titleRes: Any? = null, titleResId: Any? = null, resources: Any? = null,
    screenTitleId: Any? = null, overrideTitle: Any? = null, header: Any? = null,
    titleStringResourceId: Any? = null, strings: Any? = null,
    navigation: (@Composable () -> Unit)? = null,
    navigationIcon: (@Composable () -> Unit)? = null,
    bottomBar: (@Composable () -> Unit)? = null,
    floatingActionButton: (@Composable () -> Unit)? = null,
    snackbarVisuals: (@Composable (SnackbarData) -> Unit)? = null,
    // Passed by some screens, with no part in this layout (styles, colours, menus the bar lacks).
    screenStyle: Any? = null, style: Any? = null, topBarColors: Any? = null,
    customColors: Any? = null, colors: Any? = null, contentLoaderAlpha: Any? = null,
    topBarActions: Any? = null, onMenuClick: Any? = null, onMenuClicked: Any? = null,
    onDrawerMenuItemSelected: Any? = null, onIconButtonPressed: Any? = null,
    onNavigateToScreen: Any? = null, currentScreen: Any? = null, onActionSelected: Any? = null,
    onDismiss: Any? = null, dispatchAction: Any? = null, secondAction: Any? = null,
    onNestedDrawerItemClick: Any? = null, leadingNavIconClicked: Any? = null,
    onTopBarActionClicked: Any? = null, actionIcon: Any? = null, onProfileSelected: Any? = null,
    onSettings: Any? = null, singletons: Any? = null, endContent: Any? = null,
    endContentToolbar: Any? = null, debugMenuActionProvider: Any? = null,
    snackbarCallbacks: Any? = null, onUp: Any? = null, onBackgroundPainterRequested: Any? = null,
    onSelect: Any? = null,
    topBar: (@Composable () -> Unit)? = null
) {
    val (ownScope, ownSheetState, ownSnackbarHostState) = getScreenState()
    val states = listOf(bottomSheetState, snackbarHostState, drawerState, sheetState, scaffoldState,
        screenState, baseScreenViewState, snackBarHostState, snackbarState)
    val scope = scope ?: coroutineScope ?: rootScope ?: screenScope ?: drawerScope ?: ownScope
    val bottomSheetState = states.firstNotNullOfOrNull { it as? ModalBottomSheetState } ?: ownSheetState
    val snackbarHostState = states.firstNotNullOfOrNull { it as? SnackbarHostState } ?: ownSnackbarHostState
    val onBack = onBack ?: onBackSelected ?: onNavArrowClicked ?: onNavigationRequested ?: onBackClicked
        ?: onNavBackPressed ?: onPopBackStack ?: onBackPressed ?: onClickBack ?: onMenuTapped ?: backAction ?: {}
    val onBottomSheetClosed = onBottomSheetClosed ?: onDrawerClosed ?: onCloseBottomSheet ?: onDismissDrawer
        ?: onDrawerDismissed ?: onCloseBottomDrawer ?: {}
    val drawerContent: @Composable ColumnScope.() -> Unit = drawerContent ?: drawerBuilder
        ?: NavigationDrawerContent ?: bottomSheetContent ?: drawer ?: loadedDrawerContent ?: topTile ?: {}
    val screenContent: @Composable (PaddingValues) -> Unit = screenContent ?: content ?: contentWithPadding
        ?: MainScreenContent ?: scaffoldContent ?: body ?: contentArea ?: screenBody ?: onScrollableContent
        ?: paddedContent ?: emptyContent ?: {}
    val messageResource = listOf(messageResource, notify, snackbarMessage, snackBarMessage, snackbarData,
        state, connectionState, showSnackbarState, notification, messageRes, snackbarManager)
        .firstNotNullOfOrNull { it as? MessageResource }
    val onMessageDismissed = onMessageDismissed ?: onSnackbarDismissed ?: onSnackBarDismissed
        ?: onSnackbarDismiss ?: onErrorDismissed ?: onNotifyShown ?: onNotifyDismissed ?: onDismissSnackbar
        ?: hideNotification
    val title = listOf(title, titleRes, titleResId, resources, screenTitleId, overrideTitle, header,
        titleStringResourceId, strings).firstNotNullOfOrNull { (it as? Int)?.let { id -> TextResource(id) } ?: it as? TextResource }
    val topBar = topBar ?: navigation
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
                    TopBarWithBack(title, onBack)
                },
                bottomBar = bottomBar ?: {},
                floatingActionButton = floatingActionButton ?: {},
                snackbarHost = {
                    if (snackbarVisuals != null) SnackbarHost(snackbarHostState, snackbar = snackbarVisuals)
                    else StandardSnackbarHost(snackbarHostState)
                },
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
