/*
 * Holds composable lambdas as fixed values: an error text meant for animated-visibility content,
 * and sample content for two entry field previews. Each preview wraps its matching content lambda
 * in a Surface, so a content lambda can also be used on its own.
 */
package app.ui.singletons

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.ErrorColor
import io.dalvevio.android.R
import app.charge.state.TextResource

object EntryFieldSingletons {
    // Error text shown under the field while a required value is missing.
    val requiredFieldError: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(R.string.this_is_a_required_field_full_screen_error_message),
            modifier = Modifier.padding(top = 8.dp),
            color = ErrorColor,
            style = MaterialTheme.typography.bodySmall
        )
    }

    /**
     * Sample content for the first preview: one field with fixed typed text, inside a Column.
     */
    val entryFieldPreviewContent: @Composable () -> Unit = {
        Column {
            // The trailing lambda is empty, so nothing the field passes back through it has any
            // effect.
            InputField("typing in some", false, TextResource(R.string.empty), {})
        }
    }

    // Preview surface wrapping the plain entry field sample.
    val entryFieldPreview: @Composable () -> Unit = {
        Surface(content = entryFieldPreviewContent)
    }

    val entryFieldV2PreviewContent: @Composable () -> Unit = {
        Column {
            // Takes the same arguments as the first sample, so the two previews differ only in the
            // field composable and the 16dp padding.
            InputFieldHighlighted("typing in some", false, TextResource(R.string.empty), {})
        }
    }

    // Preview surface with 16dp padding around the second entry field sample.
    val entryFieldV2Preview: @Composable () -> Unit = {
        Surface(modifier = Modifier.padding(16.dp), content = entryFieldV2PreviewContent)
    }
}
