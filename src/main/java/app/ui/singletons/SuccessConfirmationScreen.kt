/*
 * Renders a full-screen success confirmation. The top bar has an optional close button, and below
 * it a scrolling column shows an image, a title, an optional subtitle and a body, with a
 * call-to-action button held at the bottom. SuccessConfirmationScreen accepts several alias
 * parameters for each slot. It collapses each group to one value by taking the first non-null in a
 * fixed order, falling back to defaults, and hands the resolved values to
 * SuccessConfirmationScreenContent, which does all the layout. Content can also be called directly
 * by a caller that already has resolved values.
 */
package app.ui.singletons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.charge.state.TextResource
import io.dalvevio.android.R
import app.charge.state.asString
import app.ui.theme.ButtonTextColor

/**
 * Each alias group is resolved left to right in parameter order. When two aliases for the same
 * slot are both passed, the earlier one wins and the later one has no effect.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SuccessConfirmationScreen(
    imageResId: Int? = null,
    titleText: TextResource? = null,
    subtitleText: TextResource? = null,
    bodyText: TextResource? = null,
    bodyContent: (@Composable () -> Unit)? = null,
    compactIconPadding: Boolean = false,
    onCta: (() -> Unit)? = null,
    ctaText: TextResource? = null,
    onIconClick: (() -> Unit)? = null,
    // The same slots under the names the screens pass.
    icon: Int? = null, iconResId: Int? = null, drawableResId: Int? = null, imageResource: Int? = null,
    title: TextResource? = null,
    subtitle: TextResource? = null, subTitle: TextResource? = null,
    description: TextResource? = null, body: TextResource? = null, message: TextResource? = null,
    button: (@Composable () -> Unit)? = null, content: (@Composable () -> Unit)? = null,
    nextScreen: (() -> Unit)? = null, onPrimaryClick: (() -> Unit)? = null,
    onActionButtonClick: (() -> Unit)? = null, onCallToActionButtonClicked: (() -> Unit)? = null,
    primaryAction: (() -> Unit)? = null,
    nextScreenButtonText: TextResource? = null, primaryButtonText: TextResource? = null,
    actionButtonText: TextResource? = null, callToActionText: TextResource? = null,
    buttonText: TextResource? = null,
    skipAction: (() -> Unit)? = null,
    showBack: Boolean = true, onShowBack: (() -> Unit)? = null,
    isNotSingleActivity: Boolean = true, backNavigation: (() -> Unit)? = null,
    hasSecondaryButton: Boolean = false, onSecondaryButtonClicked: (() -> Unit)? = null,
    hideToolbar: Boolean = false, shouldAutoAdvance: Boolean = false, formFactorRes: Int? = null,
) {
    // The success drawable is used only when none of the five image aliases is given.
    val imageResId = imageResId ?: icon ?: iconResId ?: drawableResId ?: imageResource ?: R.drawable.ic_success
    // Defaulting to TextResource.empty means Content always receives a non-null title, so the
    // title Text is always composed.
    val titleText = titleText ?: title ?: TextResource.empty
    val subtitleText = subtitleText ?: subtitle ?: subTitle
    // For example, with description = A and message = B the body is A, because description is
    // checked before body and message.
    val bodyText = bodyText ?: description ?: body ?: message
    // Content calls this slot only when bodyText resolved to null. So a passed button or content
    // composable is never shown whenever any of the four body text aliases is set.
    val bodyContent: @Composable () -> Unit = bodyContent ?: button ?: content ?: {
        Text(
            text = bodyText.asString(),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
    // With no click alias the button is still drawn, but clicking it does nothing.
    val onCta = onCta ?: nextScreen ?: onPrimaryClick ?: onActionButtonClick ?: onCallToActionButtonClicked
        ?: primaryAction ?: {}
    // Without any text alias the button shows the action_continue string resource.
    val ctaText = ctaText ?: nextScreenButtonText ?: primaryButtonText ?: actionButtonText ?: callToActionText
        ?: buttonText ?: TextResource(R.string.action_continue)
    // Each conditional alias counts only when its flag is true, and hideToolbar forces null over
    // all of them. Example: with showBack = false and both onShowBack and backNavigation passed,
    // onShowBack is skipped. Because isNotSingleActivity defaults to true, backNavigation becomes
    // the close action.
    val onIconClick = if (hideToolbar) null else onIconClick ?: skipAction ?: onShowBack?.takeIf { showBack }
        ?: backNavigation?.takeIf { isNotSingleActivity } ?: onSecondaryButtonClicked?.takeIf { hasSecondaryButton }
    // The bar state is remembered across recompositions, and the pinned behaviour keeps the bar
    // fixed rather than collapsing it on scroll.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    // The Box paints BackgroundGradient over the full screen, and the Scaffold is laid on top of
    // it.
    Box(modifier = Modifier.fillMaxSize().background(BackgroundGradient)) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        onIconClick.let {
                            // When onIconClick resolved to null no close button is drawn, leaving
                            // the navigation slot empty.
                            if (it != null) {
                                IconButton(onClick = it) {
                                    // The icon has no content description, and it takes its tint
                                    // from navigationIconContentColor, the theme's primary colour.
                                    Icon(
                                        imageVector = Icons.Filled.Close,
                                        contentDescription = null,
                                        modifier = Modifier.size(24.dp)
                                    )
                                }
                            }
                        }
                    },
                    // Without insets the bar is drawn flush with the top edge
                    windowInsets = if (compactIconPadding) {
                        WindowInsets(0, 0, 0, 0)
                    } else {
                        // The default insets keep the bar clear of system bars such as the status
                        // bar.
                        TopAppBarDefaults.windowInsets
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color.Transparent,
                        navigationIconContentColor = MaterialTheme.colorScheme.primary,
                        titleContentColor = Color.White,
                    ),
                    scrollBehavior = scrollBehavior,
                )
            }
        ) {
            // Only resolved values are passed here, so imageResId, titleText, onCta and ctaText
            // are guaranteed non-null.
            SuccessConfirmationScreenContent(
                modifier = Modifier,
                imageResId = imageResId,
                titleText = titleText,
                subtitleText = subtitleText,
                bodyText = bodyText,
                bodyContent = bodyContent,
                onCta = onCta,
                ctaText = ctaText
            )
        }
    }
}

/**
 * Lays out a full-height column whose upper part scrolls and whose lower part is the
 * call-to-action button. It can be used on its own inside any container that supplies a bounded
 * height.
 */
@Composable
fun SuccessConfirmationScreenContent(
    modifier: Modifier = Modifier,
    imageResId: Int,
    titleText: TextResource,
    subtitleText: TextResource?,
    bodyText: TextResource?,
    bodyContent: @Composable () -> Unit,
    onCta: () -> Unit,
    ctaText: TextResource
) {
    // SpaceBetween, together with the weighted inner column, pushes the button to the bottom edge.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this column all the height left after the button. verticalScroll lets
        // long text scroll inside it while the button stays visible. The top padding is zero so
        // the image sits directly under the bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(start = 24.dp, top = 0.dp, end = 24.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is fixed at 110dp square whatever the drawable's own size.
            Image(
                painter = painterResource(id = imageResId),
                contentDescription = null,
                modifier = Modifier.size(110.dp)
            )

            Text(
                modifier = Modifier.padding(start = 18.dp, end = 18.dp, top = 26.dp),
                text = titleText.asString(),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineMedium
            )
            // The subtitle and its 24dp spacer appear together, so a null subtitle leaves no extra
            // gap under the title.
            if (subtitleText != null) {
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    modifier = Modifier.padding(horizontal = 18.dp),
                    text = subtitleText.asString(),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            // This spacer is always present and separates the title, or the subtitle when there is
            // one, from the body.
            Spacer(modifier = Modifier.height(24.dp))
            // Text takes precedence: bodyContent runs only when bodyText is null, so the two are
            // never shown together.
            if (bodyText != null) {
                Text(
                    text = bodyText.asString(),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                bodyContent()
            }
        }


        // RoundedCornerShape(20) is a percentage of the shorter side. With the 50dp height that
        // gives corners of about 10dp radius.
        Button(
            onClick = { onCta() },
            modifier =
                Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 30.dp)
                    .height(50.dp)
                    .fillMaxWidth(),
            shape = RoundedCornerShape(20)
        ) {
            // The label uses ButtonTextColor from the app theme instead of the button's default
            // content colour.
            Text(
                text = ctaText.asString(),
                color = ButtonTextColor,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
