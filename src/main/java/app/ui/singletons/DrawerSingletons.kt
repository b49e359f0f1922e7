/*
 * Keeps ready-made composable lambdas as fields of one object, so each is created once and the
 * same instance is handed to every caller. The lambdas nest. Each card entry wraps a drawer entry
 * in a Surface, and some drawer entries take one of the message entries as their content. Text is
 * passed in as TextResource values and turned into a string only while composing. Every click,
 * dismiss and close callback here is an empty lambda, so these entries draw content without
 * reacting to input.
 */
package app.ui.singletons

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.charge.state.TextResource
import app.charge.state.asString as string
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState

/**
 * Shared composable content used by the drawers: close icons, drawer bodies and their surfaces.
 */
object DrawerSingletons {

    /**
     * Tinted with the theme's primary color. Because contentDescription is null, accessibility
     * services get no label for the icon.
     */
    val greenCrossLambda1: @Composable () -> Unit = {
        Icon(
            tint = MaterialTheme.colorScheme.primary,
            painter = painterResource(R.drawable.green_cross),
            contentDescription = null,
        )
    }

    /**
     * Draws the same icon as greenCrossLambda1, but it is a separate lambda object, so the two
     * fields are never the same instance.
     */
    val greenCrossLambda2: @Composable () -> Unit = {
        Icon(
            tint = MaterialTheme.colorScheme.primary,
            painter = painterResource(R.drawable.green_cross),
            contentDescription = null,
        )
    }

    val greenCrossLambda3: @Composable () -> Unit = {
        Icon(
            tint = MaterialTheme.colorScheme.primary,
            painter = painterResource(R.drawable.green_cross),
            contentDescription = null,
        )
    }

    /**
     * Renders nothing. It can fill a composable slot that must stay empty.
     */
    val emptyContentLambda4: @Composable () -> Unit = { }

    val greenCrossLambda5: @Composable () -> Unit = {
        Icon(
            tint = MaterialTheme.colorScheme.primary,
            painter = painterResource(R.drawable.green_cross),
            contentDescription = null,
        )
    }

    /**
     * The close callback is empty, so pressing close in this top bar does nothing.
     */
    val selectEvDrawerTitleLambda6: @Composable () -> Unit = {
        DrawerTopBar(
            onCloseBottomDrawer = { },
            title = TextResource(R.string.home_screen_select_ev_drawer_title),
        )
    }

    /**
     * The field is read each time this lambda composes, not when the object is built, so
     * declaration order inside the object does not matter here.
     */
    val cardLambda7: @Composable () -> Unit = {
        Surface(
            content = DrawerSingletons.selectEvDrawerTitleLambda6,
        )
    }

    /**
     * Both CTA ids are set, so errorDrawer receives a primary and a secondary action. The message
     * formats car_sign_screen_error_message with one string argument.
     */
    val uhOhSignInLambda8: @Composable () -> Unit = {
        errorDrawer(
            title = "Uh-oh, we couldn't sign you in",
            message = TextResource(R.string.car_sign_screen_error_message, "Tesla"),
            iconId = -1,
            primaryCtaId = R.string.action_try_again,
            secondaryCtaId = R.string.select_car_screen_continue_without_pairing,
            primaryCtaOnClick = { },
            secondaryCtaOnClick = { },
            onCloseCTA = { },
        )
    }

    /**
     * Differs from uhOhSignInLambda8 in two ways. Its primary CTA uses action_close, and it passes
     * -1 where that entry passes a second CTA id.
     */
    val uhOhCloseLambda9: @Composable () -> Unit = {
        errorDrawer(
            title = "Uh-oh, we couldn't sign you in",
            message = TextResource(R.string.car_sign_screen_error_message, "Tesla"),
            iconId = -1,
            primaryCtaId = R.string.action_close,
            secondaryCtaId = -1,
            primaryCtaOnClick = { },
            secondaryCtaOnClick = { },
            onCloseCTA = { },
        )
    }

    /**
     * string() is called inside the composable body, so the message is resolved at each
     * composition. The color is fixed to white whatever the theme.
     */
    val errorMessageLambda10: @Composable () -> Unit = {
        Text(
            text = TextResource(R.string.car_sign_screen_error_message, "Tesla").string(),
            style = MaterialTheme.typography.bodyMedium,
            color = Color.White,
        )
    }

    /**
     * Passes ButtonState.BUSY as ctaLoading and shows no back arrow.
     */
    val errorDialogLambda11: @Composable () -> Unit = {
        standardDrawer(
            title = TextResource(R.string.car_sign_screen_error_title),
            primaryCtaId = R.string.action_continue,
            hasBackArrow = false,
            ctaLoading = ButtonState.BUSY,
            primaryCtaOnClick = { },
            onDismiss = { },
            content = DrawerSingletons.errorMessageLambda10,
        )
    }

    /**
     * Wraps the whole error dialog in a Surface, so it draws on that surface's background.
     */
    val cardLambda12: @Composable () -> Unit = {
        Surface(
            content = DrawerSingletons.errorDialogLambda11,
        )
    }

    /**
     * Same text as errorMessageLambda10, kept as a separate instance for errorDialogLambda14.
     */
    val errorMessageLambda13: @Composable () -> Unit = {
        Text(
            text = TextResource(R.string.car_sign_screen_error_message, "Tesla").string(),
            style = MaterialTheme.typography.bodyMedium,
            color = Color.White,
        )
    }

    /**
     * Same as errorDialogLambda11, except hasBackArrow is true and ctaLoading is not passed, so
     * standardDrawer's own default applies.
     */
    val errorDialogLambda14: @Composable () -> Unit = {
        standardDrawer(
            title = TextResource(R.string.car_sign_screen_error_title),
            primaryCtaId = R.string.action_continue,
            hasBackArrow = true,
            primaryCtaOnClick = { },
            onDismiss = { },
            content = DrawerSingletons.errorMessageLambda13,
        )
    }

    val cardLambda15: @Composable () -> Unit = {
        Surface(
            content = DrawerSingletons.errorDialogLambda14,
        )
    }

    val errorMessageLambda16: @Composable () -> Unit = {
        Text(
            text = TextResource(R.string.car_sign_screen_error_message, "Tesla").string(),
            style = MaterialTheme.typography.bodyMedium,
            color = Color.White,
        )
    }

    /**
     * The title formats car_remove_drawer_title with one argument, and messageResId receives
     * action_remove. The white message from errorMessageLambda16 fills secondaryContent.
     */
    val removeDrawerLambda17: @Composable () -> Unit = {
        StandardDrawerWithSecondCta(
            titleText = TextResource(R.string.car_remove_drawer_title, "Tesla"),
            messageResId = R.string.action_remove,
            secondaryCtaTextResId = R.string.action_cancel_camelcase,
            onCTA = { },
            onSecondaryCta = { },
            onCloseBottomDrawer = { },
            secondaryContent = DrawerSingletons.errorMessageLambda16,
        )
    }

    /**
     * Outermost entry for the remove drawer, placing removeDrawerLambda17 on a Surface.
     */
    val cardLambda18: @Composable () -> Unit = {
        Surface(
            content = DrawerSingletons.removeDrawerLambda17,
        )
    }
}
