/*
 * Shows connection and server errors in a Material 3 snackbar styled as a bordered error row.
 * handleSnackbarOpenClose picks the text from the current MessageResource, resolves it during
 * composition and asks the SnackbarHostState to show it. StandardSnackbarHost renders each shown
 * snackbar through ErrorBar, and onSnackbarDismissed runs once the snackbar is dismissed.
 */
package app.ui.singletons

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.charge.state.ConnectionFailure
import app.charge.state.ErrorMessage
import app.charge.state.MessageResource
import app.ui.theme.ErrorBackground
import app.ui.theme.ErrorContent
import io.dalvevio.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Prefixed to server messages shown in the snackbar
val hairSpace = "\u200A"

/**
 * Error row with an info icon and text; when overrideText is non-null, it replaces the string
 * resource.
 */
@Composable
fun ErrorBar(stringRes: Int, overrideText: String? = null) {
    Row(
        modifier = Modifier
            .background(ErrorBackground)
            .padding(top = 16.dp, start = 16.dp, end = 16.dp, bottom = 16.dp)
            .border(1.dp, ErrorContent)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier.padding(start = 16.dp, end = 10.dp),
            tint = ErrorContent
        )
        Text(
            text = overrideText ?: stringResource(stringRes),
            modifier = Modifier.padding(
                top = 16.dp,
                end = 16.dp,
                bottom = 16.dp,
            ),
            color = ErrorContent,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
fun StandardSnackbarHost(
    snackbarHostState: SnackbarHostState,
) {
    // The snackbar's message text is passed as the override, so the connection_failure resource is
    // only the fallback.
    SnackbarHost(snackbarHostState, snackbar = { snackbarData ->
        ErrorBar(R.string.connection_failure, snackbarData.visuals.message)
    })
}

@Composable
fun handleSnackbarOpenClose(
    message: MessageResource?,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
    onSnackbarDismissed: () -> Unit,
) {
    when (message) {
        is ConnectionFailure -> {
            // stringResource is composable, so the text is resolved here rather than inside the
            // effect's coroutine.
            val failMessage = stringResource(R.string.connection_failure)
            // Keyed only on the host state, so the snackbar is requested once while the message
            // stays a ConnectionFailure across recompositions.
            LaunchedEffect(snackbarHostState) {
                // Because this launches in the caller's scope, the showSnackbar call is not
                // cancelled when this effect leaves composition.
                scope.launch {
                    val result = snackbarHostState.showSnackbar(
                        message = failMessage,
                    )
                    when (result) {
                        SnackbarResult.ActionPerformed -> {}

                        // Dismissed covers both timeout and user dismissal; ActionPerformed is
                        // ignored.
                        SnackbarResult.Dismissed -> {
                            onSnackbarDismissed.invoke()
                        }
                    }
                }
            }
        }

        is ErrorMessage -> {
            val errorRes = message.errorRes
            // A null resource shows no snackbar.
            if (errorRes != null) {
                val errorMessage = stringResource(errorRes)
                // Also keyed on the resolved text, so a different error message starts a new
                // snackbar, while an identical one is not shown again.
                LaunchedEffect(snackbarHostState, errorMessage) {
                    scope.launch {
                        // Only error messages get the hair-space prefix; connection failures are
                        // shown without it.
                        val result = snackbarHostState.showSnackbar(
                            message = hairSpace + errorMessage,
                        )
                        when (result) {
                            SnackbarResult.ActionPerformed -> {}

                            SnackbarResult.Dismissed -> {
                                onSnackbarDismissed.invoke()
                            }
                        }
                    }
                }
            }
        }

        else -> {}
    }
}
