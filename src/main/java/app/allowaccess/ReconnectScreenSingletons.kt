/*
 * Holds reusable composable lambdas for a reconnect screen: padded white description text, an
 * empty slot, and a tinted icon that sits in a transparent centered top app bar. buttonIconLambda
 * combines the empty slot as the bar's title with the icon lambda as its actions. The preview
 * lambdas render ReconnectScreen with fixed sample ReconnectLoaded states and no-op callbacks,
 * differing in showUnpairDrawer. Because they live in an object, each lambda is created once and
 * the same instance is reused on every use.
 */
package app.allowaccess

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.car.edit.ReconnectLoaded
import app.charge.state.TextResource
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState

internal object ReconnectScreenSingletons
{
    // Padding is applied on start, top and end only, so the text gets no bottom gap from this
    // modifier.
    val unpairDescriptionLambda: @Composable() () -> Unit = {
        Text(
            text = stringResource(R.string.unpair_your_ev_description),
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            color = Color.White,
            style = MaterialTheme.typography.bodyLarge
        )
    }

    // Renders nothing; buttonIconLambda passes it as the app bar's title slot, so the bar shows no
    // title text.
    val emptyContentLambda: @Composable() () -> Unit = {
    }

    // The RowScope receiver matches the app bar's actions slot; contentDescription is null, so
    // accessibility services treat the icon as decorative, and its explicit onSurface tint is used
    // instead of the bar's action color.
    val greenCrossLambda: @Composable RowScope.() -> Unit = {

        Icon(
            painter = painterResource(R.drawable.green_cross),
            contentDescription = null,
            modifier = Modifier.padding(end = 12.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    // The opt-in is required because CenterAlignedTopAppBar is marked experimental in Material3;
    // the transparent container lets whatever is behind the bar show through.
    @OptIn(ExperimentalMaterial3Api::class)
    val buttonIconLambda: @Composable() () -> Unit = {
        CenterAlignedTopAppBar(emptyContentLambda, actions = greenCrossLambda, colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = Color.Transparent,
            navigationIconContentColor = MaterialTheme.colorScheme.onSurface,
            titleContentColor = Color.White
        )
        )
    }

    // Preview state: not loading
    val previewEnabledLambda: @Composable() () -> Unit = {
        ReconnectScreen(ReconnectLoaded(showUnpairDrawer = false, TextResource(R.string.unpair_your_ev_title, "Tesla"), ButtonState.ENABLED, TextResource(R.string.reconnect_screen_title, "Tesla"), TextResource(R.string.reconnect_screen_body_text, "Model X", "Tesla"), continueButtonState = ButtonState.ENABLED), {}, {}, {}, {}, {})
    }

    // Preview state: loading
    val previewLoadingLambda: @Composable() () -> Unit = {
        ReconnectScreen(ReconnectLoaded(showUnpairDrawer = true, TextResource(R.string.unpair_your_ev_title, "Tesla"), ButtonState.ENABLED, TextResource(R.string.reconnect_screen_title, "Tesla"), TextResource(R.string.reconnect_screen_body_text, "Model X", "Tesla"), continueButtonState = ButtonState.ENABLED), {}, {}, {}, {}, {})
    }

    // Preview state: not loading
    val previewDisabledLambda: @Composable() () -> Unit = {
        ReconnectScreen(ReconnectLoaded(showUnpairDrawer = false, TextResource(R.string.unpair_your_ev_title, "Tesla"), ButtonState.ENABLED, TextResource(R.string.reconnect_screen_title, "Tesla"), TextResource(R.string.reconnect_screen_body_text, "Model X", "Tesla"), continueButtonState = ButtonState.ENABLED), {}, {}, {}, {}, {})
    }
}
