/*
 * Shows custom snackbars inside a ViewGroup, which the caller must supply through setContainer
 * before displaySnackbar has any effect. displaySnackbar first dismisses any snackbar it still
 * holds, inflates one of three layouts chosen by type, and passes the root view to createSnackbar
 * along with lambdas that fill the title, message and action views. createSnackbar builds the
 * CustomSnackbar, wires up click and dismiss handling, applies padding and elevation, and shows
 * it. The result is stored so the next call can dismiss it, so at most one snackbar is tracked at
 * a time.
 */
package io.dalvevio.android.util.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.binding.CustomSnackbarBinding
import app.binding.CustomSnackbarErrorBinding
import app.binding.CustomSnackbarSuccessBinding
import com.google.android.material.snackbar.BaseTransientBottomBar
import io.dalvevio.android.R
import app.ui.CustomSnackbar
import app.ui.FadeContentCallback

/**
 * A non-lifecycle aware host for Snackbars.
 */
class LegacySnackbarHostImpl : LegacySnackbarHost {

    /**
     * Parent used for inflation and for the snackbar; while it is null, displaySnackbar inflates
     * and shows nothing.
     */
    private var container: ViewGroup? = null
    /**
     * The last snackbar created, kept so the next display can dismiss it; it is not cleared when
     * the user dismisses the snackbar or it goes away on its own.
     */
    private var snackbar: CustomSnackbar? = null

    private fun dismissCurrentSnackbar() {
        snackbar?.run {
            // The isShown check avoids dismissing a snackbar that is already gone; the reference
            // is dropped in either case.
            if (isShown) dismiss()
        }
        snackbar = null
    }

    /**
     * Returns null without touching content when container is null; otherwise it returns the
     * snackbar after calling show. The provide lambdas fill the views, and provideAction returns
     * whether the action button should appear.
     */
    private fun createSnackbar(
        container: ViewGroup?,
        content: View,
        hasTitle: Boolean,
        provideTitle: (TextView) -> Unit,
        provideMessage: (TextView) -> Unit,
        provideAction: (TextView) -> Boolean,
        duration: LegacySnackbarHost.Duration = LegacySnackbarHost.Duration.INDEFINITE,
        onActionClicked: (() -> Unit)? = null,
        onDismissed: (() -> Unit)? = null
    ): CustomSnackbar? {
        return container?.let {
            // Set the title (if it exists)
            content.findViewById<TextView>(R.id.snackbarTitleTV)?.let { titleView ->
                titleView.visibility = if (hasTitle) View.VISIBLE else View.GONE
                // A layout without snackbarTitleTV simply skips the title, but the message view
                // and action button are required, and the !! throws if a layout lacks them.
                provideTitle(titleView)
            }

            // Set the message
            provideMessage(content.findViewById<TextView>(R.id.snackbarMessageTV)!!)

            val snackbar = CustomSnackbar(
                it,
                content,
                FadeContentCallback(content)
            )
            // displaySnackbar never passes a duration, so its snackbars always use the INDEFINITE
            // value.
            snackbar.setDuration(duration.value)

            val actionView = content.findViewById<Button>(R.id.snackbarActionBtn)!!
            val isShowingAction = provideAction(actionView)
            // With an action, tapping the button runs the callback and then dismisses the
            // snackbar. Without one, tapping anywhere on the snackbar view dismisses it instead.
            if (isShowingAction) {
                actionView.setOnClickListener { onActionClicked(onActionClicked, snackbar, it) }
            } else {
                snackbar.view.setOnClickListener { onDismissClicked(snackbar, it) }
            }
            actionView.visibility = if (isShowingAction) View.VISIBLE else View.GONE

            // The callback is registered only when a dismiss handler was given.
            onDismissed?.let {
                snackbar.addCallback(object :
                    BaseTransientBottomBar.BaseCallback<CustomSnackbar>() {
                    override fun onDismissed(
                        transientBottomBar: CustomSnackbar?,
                        event: Int
                    ) = when (event) {
                        // Only swipe and manual dismiss events call onDismiss; any other event
                        // code is ignored.
                        DISMISS_EVENT_SWIPE,
                        DISMISS_EVENT_MANUAL -> it.invoke()
                        else -> {}
                    }
                })
            }

            // Set the size and elevation
            val resources = it.resources
            // Padding, background and elevation are set on the snackbar's outer view, not on the
            // inflated content, and use the container's resources.
            snackbar.view.apply {
                val padding = resources.getDimension(R.dimen.snackbar_margin).toInt()
                setPadding(padding, padding, padding, padding)
                setBackgroundResource(R.drawable.bg_snackbar_transparent)
                elevation = resources.getDimension(R.dimen.snackbar_elevation)
            }

            snackbar.show()
            snackbar
        }
    }

    /**
     * Runs the caller's action, if there is one, before dismissing, so the action sees the
     * snackbar still on screen.
     */
    private fun onActionClicked(
        onActionClicked: (() -> Unit)?,
        snackbar: CustomSnackbar,
        view: View
    ) {
        onActionClicked?.invoke()
        snackbar.dismiss()
    }

    private fun onDismissClicked(
        snackbar: CustomSnackbar,
        view: View
    ) {
        snackbar.dismiss()
    }

    /**
     * Calling this does not dismiss a snackbar already showing; the next displaySnackbar does
     * that.
     */
    fun setContainer(viewGroup: ViewGroup) {
        container = viewGroup
    }

    override fun displaySnackbar(
        title: String?,
        message: String,
        actionText: String?,
        type: LegacySnackbarType,
        onAction: (() -> Unit)?,
        onDismiss: (() -> Unit)?
    ) {
        // This dismissal runs even when container is null, so such a call still clears the
        // previous snackbar and then shows nothing.
        dismissCurrentSnackbar()
        container?.let {
            // ERROR and SUCCESS get their own layouts and every other type uses the default one.
            // Passing attachToRoot false inflates with the container's layout params without
            // adding the view to it.
            val binding: ViewBinding = when (type) {
                LegacySnackbarType.ERROR -> CustomSnackbarErrorBinding.inflate(
                    LayoutInflater.from(it.context),
                    it,
                    false
                )
                LegacySnackbarType.SUCCESS -> CustomSnackbarSuccessBinding.inflate(
                    LayoutInflater.from(it.context),
                    it,
                    false
                )
                else -> CustomSnackbarBinding.inflate(LayoutInflater.from(it.context), it, false)
            }
            // A null title hides the title view. A null actionText hides the action button and
            // makes the whole snackbar dismiss when tapped.
            snackbar = createSnackbar(
                container = it,
                content = binding.root,
                hasTitle = title != null,
                provideTitle = { titleView ->
                    if (title != null) {
                        titleView.text = title
                    }
                },
                provideMessage = { messageView ->
                    messageView.text = message
                },
                provideAction = { actionView ->
                    if (actionText != null) {
                        actionView.text = actionText
                        true
                    } else {
                        false
                    }
                },
                onActionClicked = onAction,
                onDismissed = onDismiss
            )
        }
    }
}
