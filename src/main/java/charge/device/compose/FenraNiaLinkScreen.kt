/*
 * Builds the charger-linking screen, where the user either points the camera at a code, whose
 * frames go to the given analyzer, or types a charger ID and confirms it. FenraNiaLinkScreen wraps
 * the content in a drawer-and-snackbar scaffold and turns state.cameraState into an error dialog
 * whose visibility follows the drawer. FenraNiaLinkScreenContent owns the local scanning and
 * typed-ID state, and LiveCamera binds a shared LifecycleCameraController to the current
 * lifecycle. The camera preview and the text field exclude each other: focusing the field stops
 * scanning, and pressing the scan button clears focus.
 */
package charge.device.compose

import androidx.camera.core.ImageAnalysis
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.telnotra.FenraNiaLinkState
import components.AppButton
import components.AppOutlinedTextField
import components.ChargeDeviceLinkLoadingIndicator
import components.ConfirmationDialog
import components.LinkLoadingState
import components.close
import components.open
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import io.dalvevio.android.R
import io.dalvevio.android.charge.device.viewmodel.FenraNiaLinkErrorState
import io.dalvevio.android.common.viewmodel.ButtonState
import kotlinx.coroutines.launch
import app.charge.state.TextResource

@Composable
fun FenraNiaLinkScreen(
    state: FenraNiaLinkState,
    onBack: () -> Unit,
    onConfirm: (String) -> Unit,
    onDismissError: () -> Unit,
    imageAnalyzer: ImageAnalysis.Analyzer
) {
    // The scope and drawer state from LinkLoadingState are shared by the dialog's launches and the
    // scaffold, so opening or closing drawerState here is what shows or hides the error dialog.
    val (coroutineScope, drawerState, topAppBarColor) = LinkLoadingState()

    // Arguments are positional: the lambda holding ConfirmationDialog builds the error dialog, and
    // the last lambda lays out the body inside the scaffold's padding.
    ScreenWithDrawerAndSnackbar(
        coroutineScope,
        drawerState,
        topAppBarColor,
        onBack,
        { },
        {
            val focusManager = LocalFocusManager.current
            val keyboard = LocalSoftwareKeyboardController.current
            // This is launched on every composition of the dialog content, so the drawer follows
            // cameraState: open while an error is set, closed otherwise.
            coroutineScope.launch {
                /*
                If we have an error and are displaying a dialog
                clear the focus and hide the keyboard
                 */
                if (state.cameraState != FenraNiaLinkErrorState.NONE) {
                    focusManager.clearFocus()
                    keyboard?.hide()
                    drawerState.open()
                } else {
                    drawerState.close()
                }
            }

            // These defaults only hold for NONE, which keeps the dialog closed; every other state
            // overwrites the title and message in the when below.
            var errorTitle = R.string.EMPTY_STRING
            var errorMessage = R.string.EMPTY_STRING
            var buttonTextId = R.string.action_dismiss
            // Title and message are chosen first and the button text separately below. For
            // example, LINK_FAILED_ENTER_CODE_MANUALLY has no branch here, so it gets the generic
            // link-error title and message.
            when (state.cameraState) {
                FenraNiaLinkErrorState.NONE -> {}

                FenraNiaLinkErrorState.EXISTING_USER -> {
                    errorTitle = R.string.charge_device_link_error_dlg_title
                    errorMessage = R.string.charge_device_link_error_dlg_msg_invalid_user
                }

                FenraNiaLinkErrorState.NEED_CAMERA_PERMISSION -> {
                    errorTitle = R.string.camera_permission_dlg_title
                    errorMessage = R.string.camera_permission_dlg_msg
                }

                FenraNiaLinkErrorState.CAMERA_DENIED_ENTER_CODE_MANUALLY -> {
                    errorTitle = R.string.camera_explanation_dlg_title
                    errorMessage = R.string.camera_explanation_dlg_msg
                }

                else -> {
                    errorTitle = R.string.charge_device_link_error_dlg_title
                    errorMessage = R.string.charge_device_link_error_dlg_msg
                }
            }
            val containerTitle = TextResource(errorTitle)
            // Only the two ENTER_CODE_MANUALLY states get the special positive button text.
            // Tracing LINK_FAILED_ENTER_CODE_MANUALLY: generic error title and message from the
            // first when, then charge_device_link_error_dlg_btn_pos from this one.
            when (state.cameraState) {
                FenraNiaLinkErrorState.CAMERA_DENIED_ENTER_CODE_MANUALLY,
                FenraNiaLinkErrorState.LINK_FAILED_ENTER_CODE_MANUALLY -> {
                    buttonTextId = R.string.charge_device_link_error_dlg_btn_pos
                }

                else -> {
                    buttonTextId = R.string.action_dismiss
                }
            }
            ConfirmationDialog(
                title = containerTitle,
                positiveButtonTitle = buttonTextId,
                onPositiveButtonClick = {
                    // Errors other than these two are dismissed once more below
                    when (state.cameraState) {
                        FenraNiaLinkErrorState.NONE,
                        FenraNiaLinkErrorState.CAMERA_DENIED_ENTER_CODE_MANUALLY -> {}

                        else -> {
                            onDismissError()
                        }
                    }
                    onDismissError()
                },
                onNegativeButtonClick = {
                    coroutineScope.launch {
                        // Cancelling only closes the drawer and leaves cameraState unchanged.
                        drawerState.close()
                    }
                },
                containerContent = {
                    Text(
                        text = stringResource(id = errorMessage),
                        color = Color.Unspecified,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            )
        },
        { padding ->
            FenraNiaLinkScreenContent(
                state = state,
                onConfirm = onConfirm,
                imageAnalyzer = imageAnalyzer,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(padding)
            )
        },
        floatingActionButton = null
    )
}

@Composable
fun FenraNiaLinkScreenContent(
    state: FenraNiaLinkState,
    onConfirm: (String) -> Unit,
    imageAnalyzer: ImageAnalysis.Analyzer,
    modifier: Modifier = Modifier
) {
    // While loading, the whole form leaves composition, so its remembered values are dropped:
    // afterwards scanning starts as true again, the typed charger ID is empty and a new camera
    // controller is created.
    if (state.isLoading) {
        ChargeDeviceLinkLoadingIndicator(modifier)
    } else {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = modifier
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(
                modifier = Modifier
                    .height(20.dp)
            )
            Text(
                text = stringResource(id = R.string.connect_your_charger),
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(
                modifier = Modifier
                    .height(12.dp)
            )
            Text(
                text = stringResource(id = R.string.qr_scanner_subtitle),
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                style = MaterialTheme.typography.titleSmall
            )
            Spacer(
                modifier = Modifier
                    .height(20.dp)
            )
            val context = LocalContext.current
            // remember has no keys, so the controller and the analyzer it captured are set up once
            // while this branch stays composed; a different imageAnalyzer passed later is not
            // picked up. Frames are analysed on the main thread, and KEEP_ONLY_LATEST drops frames
            // that arrive while the analyzer is still busy.
            val controller = remember {
                LifecycleCameraController(context).apply {
                    setEnabledUseCases(CameraController.IMAGE_ANALYSIS)
                    imageAnalysisBackpressureStrategy = ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST
                    setImageAnalysisAnalyzer(
                        ContextCompat.getMainExecutor(context),
                        imageAnalyzer
                    )
                }
            }
            var scanning by remember { mutableStateOf(true) }
            // Both conditions are needed for the preview. If isCameraPermitted is false, pressing
            // the scan button sets scanning but the button stays in place.
            if (scanning && state.isCameraPermitted) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()
                ) {
                    // When scanning turns false this call leaves composition, and LiveCamera's
                    // dispose step unbinds the controller, so the camera stops while the user
                    // types.
                    LiveCamera(
                        controller = controller,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clipToBounds()
                    )
                }
            } else {
                AppButton(
                    R.string.scan_code,
                    buttonState = ButtonState.ENABLED,
                    onButtonClick = {
                        scanning = true
                    },
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                )
            }

            val focusManager = LocalFocusManager.current
            // This runs on every composition while scanning is true, so pressing the scan button
            // takes focus away from the charger ID field and hides its cursor.
            if (scanning) {
                focusManager.clearFocus()
            }

            Spacer(
                modifier = Modifier
                    .height(20.dp)
            )
            Text(
                text = stringResource(id = R.string.qr_scanner_alternative),
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                style = MaterialTheme.typography.titleSmall
            )
            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )
            // rememberSaveable keeps the typed ID across configuration changes, but only while
            // this branch stays composed.
            var chargerId by rememberSaveable { mutableStateOf("") }
            AppOutlinedTextField(
                value = chargerId,
                readOnly = false,
                label = TextResource(R.string.enter_charger_id),
                onValueChange = {
                    chargerId = it
                },
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                maxLines = 1,
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    }
                ),
                onFocusChanged = { focused ->
                    // Typing a code by hand stops the camera preview
                    if (focused) {
                        scanning = false
                    }
                }
            )
            Spacer(
                modifier = Modifier
                    .height(28.dp)
            )
            AppButton(
                R.string.action_confirm_camel_case,
                buttonState = if (chargerId.isNotBlank()) {
                    ButtonState.ENABLED
                } else {
                    ButtonState.DISABLED
                },
                onButtonClick = {
                    onConfirm(chargerId)
                },
                modifier = Modifier
                    .padding(horizontal = 16.dp)
            )
            Spacer(
                modifier = Modifier
                    .height(32.dp)
            )
        }
    }
}

/**
 * Shows the camera preview for the given controller and ties the camera's running state to the
 * surrounding lifecycle owner.
 */
@Composable
fun LiveCamera(controller: LifecycleCameraController, modifier: Modifier = Modifier) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the controller, so the unbind runs when the preview leaves composition or a
    // different controller is passed in.
    DisposableEffect(controller) {
        onDispose {
            controller.unbind()
        }
    }
    // The factory runs once per AndroidView instance, so binding happens once each time the
    // preview enters composition and is undone by the dispose step above.
    AndroidView(
        factory = { context ->
            PreviewView(context).apply {
                this.controller = controller
                // FILL_CENTER crops the camera image to fill the view, and the caller's
                // clipToBounds keeps the overflow from drawing outside the box.
                scaleType = PreviewView.ScaleType.FILL_CENTER
                controller.bindToLifecycle(lifecycleOwner)
            }
        },
        modifier = modifier
    )
}
