/*
 * Builds the charger user guide screen in Jetpack Compose. ChargerUserGuideScreen gets the screen
 * state and passes it to the drawer-and-snackbar screen scaffold, together with the back callback,
 * a fixed title and the drawer and screen content lambdas from ChargerUserGuideComposables.
 * UserGuideScreenContent lays out a scrolling column of headings, descriptions and two tiles, one
 * for controls and one for statuses. ExpandedSection renders two to four heading-and-paragraph
 * pairs from string resource IDs.
 */
package charge.device.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.singletons.ScreenWithDrawerAndSnackbar as Screen
import app.ui.singletons.Tile
import app.ui.singletons.backgroundBrush
import app.ui.singletons.getScreenState as rememberScreenState
import io.dalvevio.android.R

@Composable
fun ChargerUserGuideScreen(onBack: () -> Unit) {
    // Destructuring takes components by position, not by name, so changing the order here would
    // pass the wrong values to Screen.
    val (coroutineScope, screenStyle, topBarColors) = rememberScreenState()
    Screen(
        coroutineScope,
        screenStyle,
        topBarColors,
        onBack = onBack,
        drawerContent = ChargerUserGuideComposables.emptyDrawerContent,
        screenContent = ChargerUserGuideComposables.paddedDividerContent,
        titleResId = R.string.charger_user_guide_screen_how_your_epod_works,
    )
}

@Composable
fun UserGuideScreenContent(modifier: Modifier) {
    // fillMaxSize comes before verticalScroll, so the viewport fills the parent. Background and
    // padding come after it, so they apply to the scrolled content and move with it rather than
    // staying fixed to the viewport.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(backgroundBrush)
            .padding(
                horizontal = 16.dp,
            ),
    ) {

        Spacer(Modifier.height(24.dp))

        Text(
            text = stringResource(R.string.charger_user_guide_controls_title),
            style = MaterialTheme.typography.titleMedium,
        )

        Spacer(Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.charger_user_guide_controls_desc),
            style = MaterialTheme.typography.labelLarge,
        )

        Spacer(Modifier.height(16.dp))

        ChargerActionsTile()

        Spacer(Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.charger_user_guide_statuses_title),
            style = MaterialTheme.typography.titleMedium,
        )

        Spacer(Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.charger_user_guide_statuses_desc),
            style = MaterialTheme.typography.labelLarge,
        )

        // This gap is 39dp, larger than the 16dp gap that comes before the controls tile.
        Spacer(Modifier.height(39.dp))

        // This tile uses 20dp vertical padding and passes no horizontalAlignment, so it keeps
        // Tile's default. ChargerActionsTile instead uses 24dp and Alignment.Start.
        Tile(
            contentPadding = PaddingValues(horizontal = 18.dp, vertical = 20.dp),
            content = ChargerUserGuideComposables.colourHeadersContent,
        )

        Spacer(Modifier.height(24.dp))
    }
}

@Composable
fun ChargerActionsTile() {
    Tile(
        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 24.dp),
        horizontalAlignment = Alignment.Start,
        content = ChargerUserGuideComposables.controlsSectionContent,
    )
}

/**
 * Pairs one and two are always shown. Pairs three and four are shown only when their heading ID is
 * non-null. Headings use titleSmall and paragraphs use bodyMedium, with 2dp between a heading and
 * its paragraph and 20dp between pairs. Example: with three pairs the column is heading, 2dp,
 * paragraph, 20dp, heading, 2dp, paragraph, 20dp, heading, 2dp, paragraph.
 */
@Composable
fun ExpandedSection(
    @StringRes textResId1: Int,
    @StringRes paragraphResId1: Int,
    @StringRes textResId2: Int,
    @StringRes paragraphResId2: Int,
    @StringRes textResId3: Int? = null,
    @StringRes paragraphResId3: Int? = null,
    @StringRes textResId4: Int? = null,
    @StringRes paragraphResId4: Int? = null,
) {
    Column(
        modifier = Modifier,
    ) {
        Text(
            text = stringResource(textResId1),
            style = MaterialTheme.typography.titleSmall,
        )

        Spacer(
            modifier = Modifier.height(
                height = 2.dp,
            ),
        )

        Text(
            text = stringResource(paragraphResId1),
            style = MaterialTheme.typography.bodyMedium,
        )

        Spacer(
            modifier = Modifier.height(
                height = 20.dp,
            ),
        )

        Text(
            text = stringResource(textResId2),
            style = MaterialTheme.typography.titleSmall,
        )

        Spacer(
            modifier = Modifier.height(
                height = 2.dp,
            ),
        )

        Text(
            text = stringResource(paragraphResId2),
            style = MaterialTheme.typography.bodyMedium,
        )

        // Only the heading ID is checked here. A non-null textResId3 with a null paragraphResId3
        // makes the !! below throw NullPointerException during composition. A paragraphResId3
        // passed without textResId3 is ignored.
        if (textResId3 != null) {
            // The 20dp spacer sits inside the condition, so an omitted pair adds no gap after the
            // last paragraph shown.
            Spacer(
                modifier = Modifier.height(
                    height = 20.dp,
                ),
            )
            Text(
                text = stringResource(textResId3),
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(
                modifier = Modifier.height(
                    height = 2.dp,
                ),
            )
            Text(
                text = stringResource(paragraphResId3!!),
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        // The fourth pair is checked separately from the third, so passing textResId4 without
        // textResId3 shows pairs one, two and four.
        if (textResId4 != null) {
            Spacer(
                modifier = Modifier.height(
                    height = 20.dp,
                ),
            )
            Text(
                text = stringResource(textResId4),
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(
                modifier = Modifier.height(
                    height = 2.dp,
                ),
            )
            // As with the third pair, paragraphResId4 must be non-null whenever textResId4 is, or
            // the !! throws.
            Text(
                text = stringResource(paragraphResId4!!),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
