/*
 * Builds the app's bottom-drawer layouts with Jetpack Compose: a bare title bar, an error drawer,
 * a drawer with one call-to-action button, and a variant that can add a second button. Each full
 * drawer stacks three parts over a vertical gradient from AppColors.gradientStart to gradientEnd:
 * a title row with a close icon, then the body, then the buttons. None of these composables keep
 * state of their own, and each click is passed back to the caller through the lambdas it supplied.
 * The lower-case standardDrawer and errorDrawer accept many alternative parameter names. Each
 * takes the first non-null value in every group through elvis chains and forwards the result to
 * StandardDrawer or ErrorDrawer.
 */
package app.ui.singletons

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.charge.state.TextResource
import app.charge.state.asString
import app.ui.theme.AppColors
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState

/**
 * Title row only, with no background of its own. The title is resolved through asString on the
 * nullable TextResource, and the close icon calls onCloseBottomDrawer directly. SpaceBetween
 * pushes the icon to the right edge.
 */
@Composable
fun DrawerTopBar(onCloseBottomDrawer: () -> Unit, title: TextResource?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 4.dp, bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = title.asString(),
            style = MaterialTheme.typography.titleMedium,
            color = Color.White,
            maxLines = 2
        )
        IconButton(
            onClick = onCloseBottomDrawer,
        ) {
            // The tint is gradientEnd, the same colour that ends the drawer gradient. The same
            // icon, tint and 24 dp size are repeated in every drawer below.
            Icon(
                painter = painterResource(id = R.drawable.icon_cross_green),
                contentDescription = "",
                tint = AppColors.gradientEnd(),
                modifier = Modifier.size(24.dp)
            )
        }
    }
}


/**
 * Int parameters use -1 to mean "absent". If messageResId is -1, the header falls back to a
 * generic error string. If secondaryCtaTextResId is -1, the secondary row is replaced by a spacer.
 * primaryCtaTextResId has no such sentinel, so it must always name a real string resource.
 */
@Composable
fun ErrorDrawer(
    title: String? = null,
    errorMainText: TextResource,
    messageResId: Int = -1,
    primaryCtaTextResId: Int,
    secondaryCtaTextResId: Int = -1,
    onPrimaryCta: () -> Unit,
    onSecondaryCta: () -> Unit,
    onDismissBottomDrawer: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(colors = listOf(AppColors.gradientStart(), AppColors.gradientEnd()))
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header row sits directly on the gradient. The bordered error box below is a separate
        // column.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 18.dp, bottom = 26.dp, start = 20.dp, end = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f, fill = false) lets a long header shrink to leave room for the close icon
            // without stretching a short one. Example: with messageResId left at -1,
            // R.string.unspecified_error_formal is shown; any other value goes straight to
            // stringResource as a resource id.
            Text(
                text = stringResource(id = if (messageResId != -1) messageResId else R.string.unspecified_error_formal),
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier
                    .weight(1f, fill = false),
                color = Color.White,
                maxLines = 2
            )

            IconButton(
                onClick = onDismissBottomDrawer
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_cross_green),
                    contentDescription = "",
                    tint = AppColors.gradientEnd(),
                    modifier = Modifier
                        .size(24.dp)
                )
            }
        }

        // Padding comes before border in the chain, so the 1 dp error-coloured outline is drawn 16
        // dp in from the sides rather than at the drawer edge.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 22.dp)
                .border(1.dp, AppColors.errorAccent(), MaterialTheme.shapes.small),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 64 dp top padding here matches the 64 dp bottom padding on the main text,
            // leaving equal space above and below the box's content.
            Icon(
                painter = painterResource(id = R.drawable.error_warning),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 64.dp)
                    .size(32.dp),
                tint = AppColors.errorAccent()
            )

            // title is a plain String, not a TextResource. When it is null the headline is left
            // out, and the main text then sits 20 dp below the warning icon.
            if (title != null) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.headlineSmall,
                    modifier = Modifier
                        .padding(top = 16.dp, start = 20.dp, end = 20.dp),
                    color = AppColors.errorAccent(),
                    textAlign = TextAlign.Center
                )
            }

            Text(
                text = errorMainText.asString(),
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier
                    .padding(top = 20.dp, start = 20.dp, end = 20.dp, bottom = 64.dp),
                color = AppColors.errorAccent(),
                textAlign = TextAlign.Center
            )
        }
        // The primary button is always shown and calls onPrimaryCta on each tap.
        Button({ onPrimaryCta() }, modifier = Modifier
            .padding(start = 18.dp, end = 18.dp)
            .height(50.dp)
            .fillMaxWidth(),
            shape = MaterialTheme.shapes.medium
        ) {
            Text(stringResource(primaryCtaTextResId), color = AppColors.buttonText(), style = MaterialTheme.typography.titleMedium)
        }
        // Only the value -1 hides the secondary action. Example: with -1, the drawer ends with the
        // button and a 16 dp spacer; with any other id, it ends with the button and a tappable row
        // at least 65 dp tall.
        if (secondaryCtaTextResId != -1) {
            // clickable comes before background, so the whole row, including its 65 dp minimum
            // height, responds to a tap, not just the text.
            Row(
                modifier = Modifier
                    .heightIn(min = 65.dp)
                    .fillMaxWidth()
                    .clickable { onSecondaryCta() }
                    .background(AppColors.gradientStart()),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(secondaryCtaTextResId),
                    modifier = Modifier.background(AppColors.gradientStart()),
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        } else {
            // This spacer gives the primary button bottom space when no secondary row follows it.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}


/**
 * Single-button drawer with a title row, the caller's content inset 20 dp, and one button whose
 * style is chosen by usePrimaryStyle. buttonState reaches only the DarkButton branch;
 * PrimaryButton gets just the id, the callback and the modifier.
 */
@Composable
fun StandardDrawer(
    titleText: TextResource,
    ctaTextResId: Int,
    usePrimaryStyle: Boolean = false,
    buttonState: ButtonState? = null,
    onCTA: () -> Unit,
    onCloseBottomDrawer: () -> Unit,
    drawerContent: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        AppColors.gradientStart(),
                        AppColors.gradientEnd()
                    )
                )
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 18.dp, bottom = 26.dp, start = 20.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // As in ErrorDrawer, the non-filling weight keeps a long title from pushing the close
            // icon off the row. The title is capped at two lines.
            Text(
                text = titleText.asString(),
                modifier = Modifier.weight(1f, fill = false),
                style = MaterialTheme.typography.titleMedium,
                color = Color.White,
                maxLines = 2
            )
            IconButton(
                onClick = onCloseBottomDrawer,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_cross_green),
                    contentDescription = "",
                    tint = AppColors.gradientEnd(),
                    modifier = Modifier.size(24.dp)
                )
            }
        }
        // drawerContent has no scroll modifier here and is laid out at its full height.
        Box(modifier = Modifier.padding(horizontal = 20.dp)) {
            drawerContent()
        }
        Spacer(modifier = Modifier.height(32.dp))
        // With the default false, the DarkButton branch is taken.
        if (usePrimaryStyle) {
            PrimaryButton(ctaTextResId, onCTA = onCTA, modifier = Modifier.padding(start = 18.dp, end = 18.dp))
        } else {
            // DarkButton expects a TextResource, so the raw id is wrapped here, whereas
            // PrimaryButton above takes the id as is.
            DarkButton(TextResource(ctaTextResId), onClick = onCTA, modifier = Modifier.padding(start = 18.dp, end = 18.dp), buttonState = buttonState)
        }
        Spacer(modifier = Modifier.height(30.dp))
    }
}


/**
 * Drawer with up to two buttons. The first button's label comes from messageText or messageResId,
 * and the second from secondaryCtaTextResId. The body shows either secondaryTitle as text or the
 * secondaryContent slot.
 */
@Composable
fun StandardDrawerWithSecondCta(
    titleText: TextResource,
    messageResId: Int = 0,
    messageText: String? = null,
    usePrimaryButton: Boolean = false,
    useNegativeButton: Boolean = false,
    buttonState: ButtonState? = null,
    secondaryCtaTextResId: Int? = null,
    secondaryUsesPrimaryStyle: Boolean = false,
    onCTA: () -> Unit,
    onSecondaryCta: (() -> Unit)? = null,
    onCloseBottomDrawer: () -> Unit,
    secondaryTitle: TextResource? = null,
    secondaryContent: @Composable () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        AppColors.gradientStart(),
                        AppColors.gradientEnd()
                    )
                )
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 18.dp, bottom = 26.dp, start = 20.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ){
            Text(
                text = titleText.asString(),
                modifier = Modifier.weight(1f, fill = false),
                style = MaterialTheme.typography.titleMedium,
                color = Color.White,
                maxLines = 2
            )
            IconButton(
                onClick = onCloseBottomDrawer,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_cross_green),
                    contentDescription = "",
                    tint = AppColors.gradientEnd(),
                    modifier = Modifier.size(24.dp)
                )
            }
        }
        // verticalScroll combined with weight(1f, fill = false) lets the body take only the height
        // it needs. When the column is height-bounded, the body shrinks and scrolls instead, so
        // the buttons and spacers below keep their place.
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState())
                .weight(1f, fill = false)
        ) {
            // A non-null secondaryTitle takes priority, and secondaryContent is then not composed
            // at all.
            if (secondaryTitle != null) {
                Text(text = secondaryTitle.asString(), style = MaterialTheme.typography.bodyMedium, color = Color.White)
            } else {
                secondaryContent()
            }
        }
        Spacer(modifier = Modifier.height(32.dp))
        // useNegativeButton is only checked inside this branch, so it has an effect only together
        // with usePrimaryButton.
        if (usePrimaryButton) {
            // messageText wins over messageResId. stringResource runs only when messageText is
            // null, so a caller on this path must pass one of the two.
            val message = messageText ?: stringResource(messageResId)
            if (useNegativeButton) {
                PrimaryNegativeButton(message = message, onCTA = onCTA, modifier = Modifier.padding(horizontal = 18.dp))
            } else {
                PrimaryButton(message = message, onCTA = onCTA, modifier = Modifier.padding(horizontal = 18.dp))
            }
        } else {
            // This branch reads messageResId only. messageText is not consulted, and buttonState
            // is forwarded only here.
            DarkButton(TextResource(messageResId), onClick = onCTA, modifier = Modifier.padding(horizontal = 18.dp), buttonState = buttonState)
        }
        // Only null hides the second button. The default is null, so a caller that leaves this
        // parameter out gets no second button.
        if (secondaryCtaTextResId != null) {
            Spacer(modifier = Modifier.height(20.dp))
            // onSecondaryCta is nullable and is invoked with ?., so a second button shown with a
            // null callback renders but does nothing when tapped.
            if (secondaryUsesPrimaryStyle) {
                PrimaryButton(secondaryCtaTextResId, onCTA = { onSecondaryCta?.invoke() }, modifier = Modifier.padding(horizontal = 18.dp))
            } else {
                DarkButton(TextResource(secondaryCtaTextResId), onClick = { onSecondaryCta?.invoke() }, modifier = Modifier.padding(horizontal = 18.dp))
            }
        }
        Spacer(modifier = Modifier.height(30.dp))
    }
}

/** StandardDrawer under the names the screens call it with. */
@Suppress("LongParameterList")
@Composable
fun standardDrawer(
    title: TextResource? = null,
    ctaTextRes: Int? = null,
    buttonState: ButtonState? = null,
    titleResource: TextResource? = null,
    ctaText: Int? = null, ctaResId: Int? = null, ctaCopyResId: Int? = null, primaryCtaId: Int? = null,
    confirmButtonResId: Int? = null, primaryButtonText: Int? = null, actionTextRes: Int? = null,
    dismissActionLabelResource: Int? = null,
    ctaLoading: ButtonState? = null,
    onCta: (() -> Unit)? = null, onConfirm: (() -> Unit)? = null, primaryCtaOnClick: (() -> Unit)? = null,
    primaryButtonOnClick: (() -> Unit)? = null, primaryButtonClicked: (() -> Unit)? = null,
    onAction: (() -> Unit)? = null, onCtaTapped: (() -> Unit)? = null, onButtonClicked: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null, hideDrawer: (() -> Unit)? = null, onCloseTapped: (() -> Unit)? = null,
    onRetry: (() -> Unit)? = null, secondaryButtonClicked: (() -> Unit)? = null,
    onDialogDismissed: (() -> Unit)? = null, onCloseBottomDrawer: (() -> Unit)? = null,
    body: (@Composable () -> Unit)? = null, bodyContent: (@Composable () -> Unit)? = null,
    drawerBody: (@Composable () -> Unit)? = null, text: (@Composable () -> Unit)? = null,
    explanationText: (@Composable () -> Unit)? = null,
    hasBackArrow: Boolean = true, showCloseButton: Boolean = true, titleIsTextResource: Boolean = true,
    content: (@Composable () -> Unit)? = null,
) {
    // Each alias group collapses to the first non-null value in the order written, and later
    // aliases are ignored once an earlier one is set. With no callback given at all, the button
    // gets an empty lambda.
    val onCTA = onCta ?: onConfirm ?: primaryCtaOnClick ?: primaryButtonOnClick ?: primaryButtonClicked
        ?: onAction ?: onCtaTapped ?: onButtonClicked ?: {}
    // A dismissal closes the drawer; when only the CTA is given, dismissing it does nothing more.
    val onClose = onDismiss ?: hideDrawer ?: onCloseTapped ?: onRetry ?: secondaryButtonClicked
        ?: onDialogDismissed ?: onCloseBottomDrawer ?: {}
    // usePrimaryStyle is never passed, so the drawer always uses the DarkButton branch, with
    // buttonState taken from buttonState or else ctaLoading. Example: passing only onRetry = r
    // wires r to the close icon, not to the button, whose label then falls back to
    // R.string.action_close. Content is picked in the order content, body, bodyContent,
    // drawerBody, text, explanationText, else an empty slot.
    StandardDrawer(
        titleText = title ?: titleResource ?: TextResource.empty,
        ctaTextResId = ctaTextRes ?: ctaText ?: ctaResId ?: ctaCopyResId ?: primaryCtaId ?: confirmButtonResId
            ?: primaryButtonText ?: actionTextRes ?: dismissActionLabelResource ?: R.string.action_close,
        buttonState = buttonState ?: ctaLoading,
        onCTA = onCTA,
        onCloseBottomDrawer = onClose,
        drawerContent = content ?: body ?: bodyContent ?: drawerBody ?: text ?: explanationText ?: {},
    )
}

/** ErrorDrawer under the names the screens call it with. */
@Suppress("LongParameterList")
@Composable
fun errorDrawer(
    title: Any? = null, titleText: String? = null,
    message: TextResource? = null, text: TextResource? = null, contentText: TextResource? = null,
    iconId: Int? = null, painterId: Int? = null,
    primaryCtaId: Int? = null, buttonText: Int? = null, primaryActionText: Int? = null,
    secondaryCtaId: Int? = null, secondaryButtonText: Int? = null, secondaryActionText: Int? = null,
    primaryCtaOnClick: (() -> Unit)? = null, onPrimaryButtonClick: (() -> Unit)? = null,
    onPrimaryActionClick: (() -> Unit)? = null,
    secondaryCtaOnClick: (() -> Unit)? = null, onSecondaryButtonClick: (() -> Unit)? = null,
    onSecondaryActionClick: (() -> Unit)? = null,
    onCloseCTA: (() -> Unit)? = null, onCloseButtonClicked: (() -> Unit)? = null, onCloseClick: (() -> Unit)? = null,
) {
    // title is typed Any: a String is used directly, an Int is resolved with stringResource, and
    // null or any other type gives no headline, while titleText outranks both. messageResId is not
    // forwarded, so the header row always shows ErrorDrawer's fallback string. Missing secondary
    // ids become -1, which removes the secondary row. Example: title passed as an Int resource id
    // with no secondary ids gives that string as the headline, one button labelled
    // R.string.action_close unless a primary id is given, and a 16 dp spacer.
    ErrorDrawer(
        title = titleText ?: (title as? String) ?: (title as? Int)?.let { stringResource(it) },
        errorMainText = message ?: text ?: contentText ?: TextResource.empty,
        primaryCtaTextResId = primaryCtaId ?: buttonText ?: primaryActionText ?: R.string.action_close,
        secondaryCtaTextResId = secondaryCtaId ?: secondaryButtonText ?: secondaryActionText ?: -1,
        onPrimaryCta = primaryCtaOnClick ?: onPrimaryButtonClick ?: onPrimaryActionClick ?: {},
        onSecondaryCta = secondaryCtaOnClick ?: onSecondaryButtonClick ?: onSecondaryActionClick ?: {},
        onDismissBottomDrawer = onCloseCTA ?: onCloseButtonClicked ?: onCloseClick ?: {},
    )
}
