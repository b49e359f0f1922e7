/*
 * Holds the pieces of a charger user guide screen as composable lambda values kept on one object,
 * so callers pass the same instances into slots instead of building new lambdas on each
 * composition. colourHeadersContent stacks seven expandable colour sections, each fed one of the
 * colour lambdas, and each colour lambda hands a fixed set of header and text string resource
 * pairs to ExpandedSection. controlsSectionContent lays out its own headers and paragraphs
 * directly with Text. The remaining values adapt other screen composables to slot signatures: one
 * takes PaddingValues, one takes a ColumnScope receiver and draws nothing, and one shows
 * ChargerUserGuideScreen with an empty back action. No value keeps state, and every string is
 * looked up with stringResource when its lambda composes.
 */
package charge.device.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.singletons.ExpandableSection
import androidx.compose.ui.graphics.Color
import io.dalvevio.android.R
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.res.stringResource

/**
 * Members are vals of function type rather than functions, so each lambda is created once when the
 * object is first accessed. Every reference to a value such as greenSection is then the same
 * instance, and internal keeps them inside this module.
 */
internal object ChargerUserGuideComposables {

    /**
     * Composes nothing. Its ColumnScope receiver lets it fill a slot that requires column content
     * while leaving that slot empty.
     */
    val emptyDrawerContent: @Composable ColumnScope.() -> Unit = {}

    /**
     * Matches a content slot that supplies PaddingValues and forwards them unchanged as padding on
     * UserGuideScreenContent. Whatever insets the caller computes, for example 56.dp at the top,
     * are therefore kept clear of the guide content.
     */
    val paddedDividerContent: @Composable (PaddingValues) -> Unit =
        { UserGuideScreenContent(modifier = Modifier.padding(paddingValues = it)) }

    /**
     * Green is the largest colour section, with four header and text pairs passed as resource ids
     * rather than strings. The numbered names pair up by suffix: textResId2 goes with
     * paragraphResId2. A header id moved without its text id would show above the wrong paragraph.
     */
    val greenSection: @Composable () -> Unit =
        {
            ExpandedSection(
                textResId1 = R.string.charger_user_guide_section_green_header_1,
                paragraphResId1 = R.string.charger_user_guide_section_green_text_1,
                textResId2 = R.string.charger_user_guide_section_green_header_2,
                paragraphResId2 = R.string.charger_user_guide_section_green_text_2,
                textResId3 = R.string.charger_user_guide_section_green_header_3,
                paragraphResId3 = R.string.charger_user_guide_section_green_text_3,
                textResId4 = R.string.charger_user_guide_section_green_header_4,
                paragraphResId4 = R.string.charger_user_guide_section_green_text_4,
            )
        }

    /**
     * Three pairs, with textResId4 and paragraphResId4 left out. This call depends on
     * ExpandedSection accepting it without a fourth pair, just as the yellow, purple, orange and
     * red sections depend on it accepting calls without pairs three and four.
     */
    val blueSection: @Composable () -> Unit =
        {
            ExpandedSection(
                textResId1 = R.string.charger_user_guide_section_blue_header_1,
                paragraphResId1 = R.string.charger_user_guide_section_blue_text_1,
                textResId2 = R.string.charger_user_guide_section_blue_header_2,
                paragraphResId2 = R.string.charger_user_guide_section_blue_text_2,
                textResId3 = R.string.charger_user_guide_section_blue_header_3,
                paragraphResId3 = R.string.charger_user_guide_section_blue_text_3,
            )
        }

    /**
     * Two pairs only. Adding a third means supplying textResId3 and paragraphResId3 together,
     * following the suffix numbering used by the larger sections.
     */
    val yellowSection: @Composable () -> Unit =
        {
            ExpandedSection(
                textResId1 = R.string.charger_user_guide_section_yellow_header_1,
                paragraphResId1 = R.string.charger_user_guide_section_yellow_text_1,
                textResId2 = R.string.charger_user_guide_section_yellow_header_2,
                paragraphResId2 = R.string.charger_user_guide_section_yellow_text_2,
            )
        }

    /**
     * Same three-pair shape as blueSection, differing only in the white string resources.
     */
    val whiteSection: @Composable () -> Unit =
        {
            ExpandedSection(
                textResId1 = R.string.charger_user_guide_section_white_header_1,
                paragraphResId1 = R.string.charger_user_guide_section_white_text_1,
                textResId2 = R.string.charger_user_guide_section_white_header_2,
                paragraphResId2 = R.string.charger_user_guide_section_white_text_2,
                textResId3 = R.string.charger_user_guide_section_white_header_3,
                paragraphResId3 = R.string.charger_user_guide_section_white_text_3,
            )
        }

    /**
     * Two pairs, the same shape as yellowSection but with the purple resources.
     */
    val purpleSection: @Composable () -> Unit =
        {
            ExpandedSection(
                textResId1 = R.string.charger_user_guide_section_purple_header_1,
                paragraphResId1 = R.string.charger_user_guide_section_purple_text_1,
                textResId2 = R.string.charger_user_guide_section_purple_header_2,
                paragraphResId2 = R.string.charger_user_guide_section_purple_text_2,
            )
        }

    /**
     * Two pairs, the same shape as yellowSection but with the orange resources.
     */
    val orangeSection: @Composable () -> Unit =
        {
            ExpandedSection(
                textResId1 = R.string.charger_user_guide_section_orange_header_1,
                paragraphResId1 = R.string.charger_user_guide_section_orange_text_1,
                textResId2 = R.string.charger_user_guide_section_orange_header_2,
                paragraphResId2 = R.string.charger_user_guide_section_orange_text_2,
            )
        }
    /**
     * Red is the last colour section in colourHeadersContent, so no separator follows it there.
     */
    val redSection: @Composable () -> Unit =
        {
            ExpandedSection(
                textResId1 = R.string.charger_user_guide_section_red_header_1,
                paragraphResId1 = R.string.charger_user_guide_section_red_text_1,
                textResId2 = R.string.charger_user_guide_section_red_header_2,
                paragraphResId2 = R.string.charger_user_guide_section_red_text_2,
            )
        }

    /**
     * Seven ExpandableSection rows appear in a fixed order: green, blue, yellow, white, purple,
     * orange, red. Each row is titled by its own header string and given the matching colour
     * lambda as content. Between each neighbouring pair sits an 18.dp spacer, a full-width gray
     * Divider and another 18.dp spacer. The six separators give 216.dp of spacing plus six divider
     * lines, and none follows red. Reordering a section means moving its separator block with it,
     * so the first and last rows stay without a separator at the top and bottom. The divider
     * colour is the fixed Color.Gray, not a MaterialTheme colour.
     */
    val colourHeadersContent: @Composable ColumnScope.() -> Unit =
        {
            ExpandableSection(
                leftTitleText = stringResource(
                    R.string.charger_user_guide_section_header_green
                ),
                content = greenSection
            )
            Spacer(Modifier.height(18.dp))
            Divider(modifier = Modifier.fillMaxWidth(), color = Color.Gray)
            Spacer(Modifier.height(18.dp))
            ExpandableSection(
                leftTitleText = stringResource(
                    R.string.charger_user_guide_section_header_blue
                ),
                content = blueSection
            )
            Spacer(Modifier.height(18.dp))
            Divider(modifier = Modifier.fillMaxWidth(), color = Color.Gray)
            Spacer(Modifier.height(18.dp))
            ExpandableSection(
                leftTitleText = stringResource(
                    R.string.charger_user_guide_section_header_yellow
                ),
                content = yellowSection
            )
            Spacer(Modifier.height(18.dp))
            Divider(modifier = Modifier.fillMaxWidth(), color = Color.Gray)
            Spacer(Modifier.height(18.dp))
            ExpandableSection(
                leftTitleText = stringResource(
                    R.string.charger_user_guide_section_header_white
                ),
                content = whiteSection
            )
            Spacer(Modifier.height(18.dp))
            Divider(modifier = Modifier.fillMaxWidth(), color = Color.Gray)
            Spacer(Modifier.height(18.dp))
            ExpandableSection(
                leftTitleText = stringResource(
                    R.string.charger_user_guide_section_header_purple
                ),
                content = purpleSection
            )
            Spacer(Modifier.height(18.dp))
            Divider(modifier = Modifier.fillMaxWidth(), color = Color.Gray)
            Spacer(Modifier.height(18.dp))
            ExpandableSection(
                leftTitleText = stringResource(
                    R.string.charger_user_guide_section_header_orange
                ),
                content = orangeSection
            )
            Spacer(Modifier.height(18.dp))
            Divider(modifier = Modifier.fillMaxWidth(), color = Color.Gray)
            Spacer(Modifier.height(18.dp))
            ExpandableSection(
                leftTitleText = stringResource(
                    R.string.charger_user_guide_section_header_red
                ),
                content = redSection
            )
        }

    /**
     * Seven header/text pairs. Each header uses typography.titleSmall and its text uses typography.bodyMedium.
     * The gap is 2.dp inside a pair and 20.dp between pairs, with no gap after pair 7. That totals
     * 14.dp + 120.dp = 134.dp of gaps. A pair inserted in the middle needs both gaps to keep this
     * rhythm.
     */
    val controlsSectionContent: @Composable ColumnScope.() -> Unit =
        {
            Text(
                text = stringResource(
                    R.string.charger_user_guide_controls_section_header_1
                ),
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = stringResource(
                    R.string.charger_user_guide_controls_section_text_1
                ),
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(
                    R.string.charger_user_guide_controls_section_header_2
                ),
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = stringResource(
                    R.string.charger_user_guide_controls_section_text_2
                ),
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(
                    R.string.charger_user_guide_controls_section_header_3
                ),
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = stringResource(
                    R.string.charger_user_guide_controls_section_text_3
                ),
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(
                    R.string.charger_user_guide_controls_section_header_4
                ),
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = stringResource(
                    R.string.charger_user_guide_controls_section_text_4
                ),
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(
                    R.string.charger_user_guide_controls_section_header_5
                ),
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = stringResource(
                    R.string.charger_user_guide_controls_section_text_5
                ),
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(
                    R.string.charger_user_guide_controls_section_header_6
                ),
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = stringResource(
                    R.string.charger_user_guide_controls_section_text_6
                ),
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(
                    R.string.charger_user_guide_controls_section_header_7
                ),
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = stringResource(
                    R.string.charger_user_guide_controls_section_text_7
                ),
                style = MaterialTheme.typography.bodyMedium,
            )
        }

    /**
     * Shows ChargerUserGuideScreen with onBack set to a lambda that does nothing. A back action
     * raised by that screen therefore has no effect when the screen is composed through this
     * value.
     */
    val clickHandlerContent: @Composable () -> Unit =
        { ChargerUserGuideScreen(onBack = {}) }
}
