/*
 * Keeps the composable lambdas for a charge sessions list and its previews. Each lambda is built
 * once in a nested object's `instance` field, and the top-level vals only point at it, so every
 * read returns the same lambda object. The list-item lambdas take LazyItemScope as their receiver,
 * which lets them call animateItem. The preview lambdas feed fixed sample data and do-nothing
 * callbacks into chargerSessionsScreen, chargeSessionTileSection and chargeSessionSubSection. None
 * of this holds mutable state or needs calls in a particular order.
 */
package sessions.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import app.chargehistory.EmptyState
import app.chargehistory.SessionsLoaded
import app.charge.state.TextResource
import app.ui.scaffold.ScreenWithDrawerAndSnackbarScope
import app.ui.theme.AppColors
import io.dalvevio.android.R
import kotlinx.coroutines.flow.flowOf

internal object ChargeSessionsLambdas {
    /**
     * Its body is empty, so it draws nothing inside the drawer-and-snackbar scope.
     */
    val placeholderLambda: @Composable ScreenWithDrawerAndSnackbarScope.() -> Unit =
        PlaceholderScreenContent.instance

    /**
     * Despite its name, this draws a centered loading spinner, not a session row.
     */
    val sessionsRowLambda: @Composable LazyItemScope.() -> Unit =
        SessionsRowContent.instance

    /**
     * Draws one full-width row of centered error text, with the text placed inside a Surface.
     */
    val errorItemLambda: @Composable LazyItemScope.() -> Unit =
        ErrorItemContent.instance

    /**
     * Its body is empty, so the item takes up no space and shows nothing.
     */
    val emptyItemLambda: @Composable LazyItemScope.() -> Unit =
        EmptyItemContent.instance

    val previewSessionsLambda: @Composable () -> Unit =
        SessionsPreviewContent.instance

    val appBarLambda: @Composable () -> Unit =
        AppBarPreviewContent.instance

    val emptyStateLambda: @Composable () -> Unit =
        EmptyStatePreviewContent.instance

    val disabledButtonLambda: @Composable () -> Unit =
        DisabledButtonPreview.instance

    val enabledButtonLambda: @Composable () -> Unit =
        EnabledButtonPreview.instance

    val bodyTitleLambda: @Composable () -> Unit =
        BodyTitleCard.instance

    val bodySecondaryLambda: @Composable () -> Unit =
        BodyTitleSecondaryCard.instance

    private object PlaceholderScreenContent {
        val instance: @Composable ScreenWithDrawerAndSnackbarScope.() -> Unit = {
        }
    }

    private object SessionsRowContent {
        val instance: @Composable LazyItemScope.() -> Unit = {
            Box(modifier = Modifier.fillMaxWidth().animateItem(), contentAlignment = Alignment.Center) {
                // Padding is applied before size, so the row is 12 + 24 + 12 = 48dp tall while the
                // spinner itself stays 24dp.
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .size(24.dp),
                    color = AppColors.MATERIAL_YELLOW,
                    trackColor = AppColors.PROGRESS_TRACK
                )
            }
        }
    }

    private object ErrorItemContent {
        val instance: @Composable LazyItemScope.() -> Unit = {
            Surface(
                content = { with(ErrorTextContent) { render() } }
            )
        }

        /**
         * render is a member extension on LazyItemScope, so it can only be called where this
         * object is in scope. The caller brings it in with with(ErrorTextContent), and the outer
         * lambda's LazyItemScope receiver supplies the scope that animateItem needs.
         */
        private object ErrorTextContent {
            @Composable
            fun LazyItemScope.render() {
                // The message comes from a string resource looked up during composition.
                // animateItem sits on the Text itself, not on the Surface around it.
                Text(
                    text = stringResource(R.string.unspecified_error_formal),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp)
                        .animateItem(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }

    private object EmptyItemContent {
        val instance: @Composable LazyItemScope.() -> Unit = {

        }
    }

    /**
     * Wraps four sample sessions from previewSession() in a single PagingData. flowOf emits that
     * one value and then completes, so the list shows all four items with no loading or error step
     * in between.
     */
    private object SessionsPreviewContent {
        val instance: @Composable () -> Unit = {
            chargerSessionsScreen(
                state = SessionsLoaded(
                    title = TextResource(
                        R.string.dynamic_string,
                        "26 April - 28 April 2025"
                    ),
                    subtitle = TextResource(
                        R.string.charge_sessions_subtitle,
                        "Sam's Tesla"
                    ),
                    showExportButton = true,
                    chargeSessionsFlow = flowOf(
                        PagingData.from(
                            data = listOf(
                                previewSession(),
                                previewSession(),
                                previewSession(),
                                previewSession()
                            )
                        )
                    ),
                    vehicleName = TextResource(
                        R.string.dynamic_string,
                        "Car Name"
                    )
                ),
                onBack = NoOpCallbackOne.instance,
                onAction = NoOpCallbackTwo.instance
            )

        }

        /**
         * Does nothing when called; it is passed as onBack in the sessions preview.
         */
        object NoOpCallbackOne {
            val instance: () -> Unit = {

            }
        }

        /**
         * Does nothing when called; it is passed as onAction in the sessions preview.
         */
        object NoOpCallbackTwo {
            val instance: () -> Unit = {

            }
        }
    }

    /**
     * Shows the loaded screen with subtitle and vehicle name set to null, the export button hidden
     * and an empty PagingData, so the list has no items to draw.
     */
    private object AppBarPreviewContent {
        val instance: @Composable () -> Unit = {
            chargerSessionsScreen(
                state = SessionsLoaded(
                    title = TextResource(R.string.title_activity_sessions),
                    subtitle = null,
                    showExportButton = false,
                    chargeSessionsFlow = flowOf(PagingData.empty()),
                    vehicleName = null
                ),
                onBack = AppBarNoOpOne.instance,
                onAction = AppBarNoOpTwo.instance
            )
        }

        private object AppBarNoOpOne {
            val instance: () -> Unit = {

            }
        }

        private object AppBarNoOpTwo {
            val instance: () -> Unit = {

            }
        }
    }

    /**
     * Passes the EmptyState object instead of SessionsLoaded, so chargerSessionsScreen gets no
     * title, flow or export flag to work with.
     */
    private object EmptyStatePreviewContent {
        val instance: @Composable () -> Unit = {
            chargerSessionsScreen(
                state = EmptyState,
                onBack = EmptyStateNoOpOne.instance,
                onAction = EmptyStateNoOpTwo.instance
            )
        }

        private object EmptyStateNoOpOne {
            val instance: () -> Unit = {

            }
        }

        private object EmptyStateNoOpTwo {
            val instance: () -> Unit = {

            }
        }
    }

    /**
     * The same sample session shown as a tile with expanded set to false; this flag is the only
     * difference from the preview below.
     */
    private object DisabledButtonPreview {
        val instance: @Composable () -> Unit = {
            chargeSessionTileSection(
                session = previewSession(),
                expanded = false
            )
        }
    }

    /**
     * The same sample session shown as a tile with expanded set to true.
     */
    private object EnabledButtonPreview {
        val instance: @Composable () -> Unit = {
            chargeSessionTileSection(
                session = previewSession(),
                expanded = true
            )
        }
    }

    /**
     * Calls chargeSessionSubSection with only a title, body and color, leaving the secondary title
     * and secondary color as the callee's defaults.
     */
    private object BodyTitleCard {
        val instance: @Composable () -> Unit = {
            chargeSessionSubSection(
                title = "Title",
                body = "This is a body",
                color = MaterialTheme.colorScheme.onSurface
            )
        }
    }

    /**
     * Adds a secondary title in the theme's primary color to the same title and body, so this
     * preview can be compared with the one above.
     */
    private object BodyTitleSecondaryCard {
        val instance: @Composable () -> Unit = {
            chargeSessionSubSection(
                title = "Title",
                body = "This is a body",
                color = MaterialTheme.colorScheme.onSurface,
                secondaryTitle = "Body 2",
                secondaryColor = MaterialTheme.colorScheme.primary
            )
        }
    }
}
