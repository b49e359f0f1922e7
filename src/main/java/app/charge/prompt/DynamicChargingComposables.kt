/*
 * Holds ready-made composable lambdas for the dynamic charging prompt: an empty column slot, a
 * column section with a headline, a description and four benefit blocks, and a lambda that draws
 * the whole prompt screen from fixed inputs. The two column lambdas take ColumnScope under the
 * alias ScaffoldScope, so a caller must invoke them inside a Column, which stacks their children
 * vertically. The three lambdas share no state. Each one reads its text through stringResource
 * when it composes, so the strings follow the current resources.
 */
package app.charge.prompt

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.charge.state.AppTheme
import androidx.compose.foundation.layout.ColumnScope as ScaffoldScope
import androidx.compose.foundation.layout.Spacer as SpacerComposable
import charging.DynamicChargingState
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState

object DynamicChargingComposables {

    /**
     * Emits nothing, so a caller that passes it gets an empty slot in its column.
     */
    val screenContent: @Composable ScaffoldScope.() -> Unit = {
    }

    /**
     * Children run top to bottom: a 26 dp gap, the headline, a 16 dp gap before each of the five
     * blocks that follow, and a 36 dp gap at the end, so the spacers add 26 + 16×5 + 36 = 142 dp
     * on top of the text heights.
     */
    val sectionContent: @Composable ScaffoldScope.() -> Unit = {
        SpacerComposable(modifier = Modifier.height(26.dp))
        Text(
            text = stringResource(R.string.profile_setup_dynamic_charging),
            style = MaterialTheme.typography.headlineSmall
        )
        SpacerComposable(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.dynamic_charging_prompt_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp),
            style = MaterialTheme.typography.bodyMedium
        )
        SpacerComposable(modifier = Modifier.height(16.dp))
        TitleSubtitle(
            title = stringResource(id = R.string.dynamic_charging_prompt_save_money_title),
            subtitle = stringResource(R.string.dynamic_charging_prompt_save_money_description),
            subtitleTopSpace = 4.dp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
        )
        SpacerComposable(modifier = Modifier.height(16.dp))
        TitleSubtitle(
            title = stringResource(id = R.string.dynamic_charging_prompt_cut_carbon_title),
            subtitle = stringResource(R.string.dynamic_charging_prompt_cut_carbon_description),
            subtitleTopSpace = 4.dp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
        )
        SpacerComposable(modifier = Modifier.height(16.dp))
        TitleSubtitle(
            title = stringResource(id = R.string.dynamic_charging_prompt_keep_control_title),
            subtitle = stringResource(R.string.dynamic_charging_prompt_keep_control_description),
            subtitleTopSpace = 4.dp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
        )
        SpacerComposable(modifier = Modifier.height(16.dp))
        TitleSubtitle(
            title = stringResource(id = R.string.dynamic_charging_prompt_look_after_your_battery_title),
            subtitle = stringResource(R.string.dynamic_charging_prompt_look_after_your_battery_description),
            subtitleTopSpace = 4.dp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
        )
        SpacerComposable(modifier = Modifier.height(36.dp))
    }

    /**
     * Draws the full prompt screen with click handlers that do nothing, so taps on its
     * call-to-action or back control have no effect.
     */
    val bodyContent: @Composable (() -> Unit) = {
        DynamicChargingPromptScreen(
            onCtaClicked = {},
            onBackSelected = {},
            state = DynamicChargingState(
                ButtonState.ENABLED,
                ButtonState.ENABLED,
                false,
                AppTheme.DEFAULT
            )
        )
    }
}
