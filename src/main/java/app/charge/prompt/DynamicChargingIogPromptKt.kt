/*
 * Renders a full-screen prompt about dynamic charging through three composables nested outer to
 * inner. DynamicChargingIOGPromptScreen wraps everything in the shared drawer-and-snackbar
 * scaffold. DynamicChargingIOGPromptScreenContent splits the height into a scrolling text area and
 * a fixed close button. DynamicChargingIOGPrompt emits the images and texts. The callbacks pass
 * down unchanged: onBackSelected reaches the navigation handler, the top bar and the button, while
 * onOhmeFaqs reaches only the FAQ link text.
 */
package app.charge.prompt

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.singletons.PrimaryButton
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.TopBarWithClose
import app.ui.singletons.getScreenState
import io.dalvevio.android.R

/**
 * This has no layout of its own, so its children stack vertically only because the caller places
 * it inside a Column.
 */
@Composable
fun DynamicChargingIOGPrompt(onOhmeFaqs: () -> Unit, ) {
    // A null content description marks the image as decorative, so accessibility services skip it.
    Image(
        painter = painterResource(R.drawable.ic_octopus_creature),
        contentDescription = null
    )
    Spacer(Modifier.height(12.dp))
    Text(
        text = stringResource(R.string.dynamic_charging_iog),
        style = MaterialTheme.typography.headlineMedium,
        color = Color.White,
    )
    Spacer(Modifier.height(24.dp))
    Text(
        text = stringResource(R.string.dynamic_charging_iog_desc),
        style = MaterialTheme.typography.bodyMedium,
        color = Color.White,
    )
    Spacer(Modifier.height(24.dp))
    // This text is the only place onOhmeFaqs is invoked, and the whole text is the tap target.
    Text(
        text = stringResource(R.string.dynamic_charging_iog_faqs),
        style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.clickable { onOhmeFaqs() }
    )
    Spacer(Modifier.height(24.dp))
    HorizontalDivider(thickness = 0.5.dp, color = Color.Gray)
    Spacer(Modifier.height(24.dp))
    Image(
        painter = painterResource(R.drawable.ic_line_graph),
        contentDescription = null
    )
    Spacer(Modifier.height(14.dp))
    Text(
        text = stringResource(R.string.dynamic_charging_iog_how_it_works),
        style = MaterialTheme.typography.titleMedium,
        color = Color.White,
    )
    Spacer(Modifier.height(14.dp))
    Text(
        text = stringResource(R.string.dynamic_charging_iog_how_it_works_desc),
        style = MaterialTheme.typography.bodyMedium,
        color = Color.White,
    )
    Spacer(Modifier.height(14.dp))
}

@Composable
fun DynamicChargingIOGPromptScreen(onBackSelected: () -> Unit, onOhmeFaqs: () -> Unit, ) {
    // The three destructured values are only passed straight through to the scaffold.
    val (scope, drawerState, snackbarHostState) = getScreenState()
    // Three routes lead back through onBackSelected: the navigation request, the top bar close and
    // the close button. The action and dismiss handlers do nothing.
    ScreenWithDrawerAndSnackbar(
        scope = scope,
        drawerState = drawerState,
        snackbarHostState = snackbarHostState,
        onNavigationRequested = onBackSelected,
        onActionSelected = {},
        navigationIcon = {},
        content = { paddingValues ->
            DynamicChargingIOGPromptScreenContent(
                onBackSelected = onBackSelected,
                onOhmeFaqs = onOhmeFaqs,
                modifier = Modifier.padding(paddingValues).padding(18.dp)
            )
        },
        onDismiss = {},
        topBar = { TopBarWithClose(null, onClose = onBackSelected) },
    )
}

/**
 * onBackSelected defaults to a no-op, so a caller that omits it gets a close button that does
 * nothing.
 */
@Composable
fun DynamicChargingIOGPromptScreenContent(
    modifier: Modifier = Modifier,
    onBackSelected: () -> Unit = {},
    onOhmeFaqs: () -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())
        ) {
            DynamicChargingIOGPrompt(onOhmeFaqs, )
            Spacer(modifier = Modifier.weight(1f))
        }
        Spacer(modifier = Modifier.height(34.dp))
        Column(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier,
        ) {
            PrimaryButton(
                text = R.string.action_close,
                onCTA = { onBackSelected() },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
