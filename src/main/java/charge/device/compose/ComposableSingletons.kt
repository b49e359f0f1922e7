/*
 * Holds Compose content lambdas as values of a single object, so each lambda is built once and
 * then reused, for a solar charging explainer. One lambda draws a tile with an icon and a
 * description. Another lists six expandable sections, and each section's body comes from one of
 * the description lambdas. Others insert the explainer content with caller padding, or show the
 * explainer screen inside a Surface. Since sectionsContent reads the description lambdas only when
 * it runs during composition, after the object is initialized, they can be declared below it.
 */
package charge.device.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.ui.singletons.ExpandableSection
import io.dalvevio.android.R

internal object ComposableSingletons {
    // Intentionally renders nothing.
    val placeholderTileContent: @Composable ColumnScope.() -> Unit = {
    }

    /**
     * The padding the caller passes becomes a modifier on the explainer content, so that content
     * is inset by exactly that amount.
     */
    val paddedBodyContent: @Composable (PaddingValues) -> Unit = { contentPadding ->
        SolarChargingExplainerContent(modifier = Modifier.padding(contentPadding))
    }

    /**
     * The layout fills the width with 18dp padding on every side. The icon is pinned to the
     * parent's top-start corner, and the text starts at the icon's end, so the two sit side by
     * side with their tops aligned.
     */
    val tileContent: @Composable ColumnScope.() -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth().padding(18.dp)) {
            // Destructuring createRefs gives one reference for each constrained child, and each is
            // then bound through constrainAs.
            val (iconRef, descriptionRef) = createRefs()
            Icon(
                painter = painterResource(R.drawable.ic_ohme_labs),
                contentDescription = null,
                modifier = Modifier.constrainAs(iconRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                tint = Color.White,
            )
            // Padding is chained after constrainAs, so the 16dp start gap separates the text from
            // the icon inside its constrained bounds.
            Text(
                text = stringResource(R.string.solar_charging_desc),
                modifier = Modifier.constrainAs(descriptionRef) {
                    top.linkTo(parent.top)
                    start.linkTo(iconRef.end)
                }.padding(
                    start = 16.dp,
                    end = 18.dp
                ),
                color = Color.White,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }

    /**
     * A run of an 18dp spacer, a full-width gray divider and another 18dp spacer sits between
     * neighbouring sections. For six sections that makes five runs, or 180dp of spacing plus the
     * dividers, and nothing follows the last section.
     */
    val sectionsContent: @Composable ColumnScope.() -> Unit = {
        ExpandableSection(
            leftTitleText = stringResource(R.string.solar_how_does_it_work_title),
            content = howItWorksDescription
        )
        Spacer(Modifier.height(18.dp))
        Divider(modifier = Modifier.fillMaxWidth(), color = Color.Gray)
        Spacer(Modifier.height(18.dp))
        ExpandableSection(
            leftTitleText = stringResource(R.string.solar_what_do_i_need_title),
            content = whatDoINeedDescription
        )
        Spacer(Modifier.height(18.dp))
        Divider(modifier = Modifier.fillMaxWidth(), color = Color.Gray)
        Spacer(Modifier.height(18.dp))
        ExpandableSection(
            leftTitleText = stringResource(R.string.solar_how_does_it_effect_title),
            content = howItAffectsDescription
        )
        Spacer(Modifier.height(18.dp))
        Divider(modifier = Modifier.fillMaxWidth(), color = Color.Gray)
        Spacer(Modifier.height(18.dp))
        ExpandableSection(
            leftTitleText = stringResource(R.string.solar_about_charge_schedules_title),
            content = chargeSchedulesDescription
        )
        Spacer(Modifier.height(18.dp))
        Divider(modifier = Modifier.fillMaxWidth(), color = Color.Gray)
        Spacer(Modifier.height(18.dp))
        ExpandableSection(
            leftTitleText = stringResource(R.string.solar_about_max_charge_title),
            content = maxChargeDescription
        )
        Spacer(Modifier.height(18.dp))
        Divider(modifier = Modifier.fillMaxWidth(), color = Color.Gray)
        Spacer(Modifier.height(18.dp))
        ExpandableSection(
            leftTitleText = stringResource(R.string.solar_about_home_battery_title),
            content = homeBatteryDescription
        )
    }

    /**
     * Each description lambda hands only a string resource id to ExpandedSection, while the
     * matching title is given separately in sectionsContent.
     */
    val howItWorksDescription: @Composable () -> Unit = {
        ExpandedSection(textId = R.string.solar_how_does_it_work_description)
    }

    val whatDoINeedDescription: @Composable () -> Unit = {
        ExpandedSection(textId = R.string.solar_what_do_i_need_description)
    }

    val howItAffectsDescription: @Composable () -> Unit = {
        ExpandedSection(textId = R.string.solar_how_does_it_effect_description)
    }

    val chargeSchedulesDescription: @Composable () -> Unit = {
        ExpandedSection(textId = R.string.solar_about_charge_schedules_description)
    }

    val maxChargeDescription: @Composable () -> Unit = {
        ExpandedSection(textId = R.string.solar_about_max_charge_description)
    }

    val homeBatteryDescription: @Composable () -> Unit = {
        ExpandedSection(textId = R.string.solar_about_home_battery_description)
    }

    /**
     * onBack is given an empty lambda, so a back action does nothing when the screen is shown
     * through this value.
     */
    val noOpActionContent: @Composable () -> Unit = {
        SolarChargingExplainerScreen(onBack = {})
    }

    /**
     * noOpActionContent is used as the Surface's content, so the screen is drawn on the surface's
     * background.
     */
    val scaffoldContent: @Composable () -> Unit = {
        Surface(content = noOpActionContent)
    }
}
