package app.ui.singletons

import androidx.compose.runtime.Composable
import app.charge.state.TextResource
import io.dalvevio.android.common.viewmodel.ButtonState

/**
 * The unpair-EV bottom drawer: a title, the unpair button and a close control, with the
 * description the caller draws in between.
 */
@Composable
fun UnpairDrawer(
    titleText: TextResource,
    ctaTextResId: Int,
    onUnpair: () -> Unit,
    onCancelClick: () -> Unit,
    unpairDescriptionLambda: @Composable () -> Unit,
    buttonState: ButtonState? = null,
) = StandardDrawer(
    titleText = titleText,
    ctaTextResId = ctaTextResId,
    buttonState = buttonState,
    onCTA = onUnpair,
    onCloseBottomDrawer = onCancelClick,
    drawerContent = unpairDescriptionLambda,
)
