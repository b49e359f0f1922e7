/*
 * Renders a small rule info chip: an icon picked from the state's icon kind, then the state's
 * text, both tinted with the secondary text colour, on a rounded, faint background. The greyedOut
 * flag decides whether the whole chip is drawn faded.
 */
package app.home.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.charge.RuleInfoState
import app.charge.state.asString
import app.support.thenIf
import app.ui.theme.AppColors
import io.dalvevio.android.R
import io.dalvevio.android.home.domain.RuleInfoIcon

@Composable
fun RuleInfoSection(
    modifier: Modifier = Modifier,
    state: RuleInfoState
) {
    // This `when` is used as an expression with no else branch, so Kotlin requires it to cover
    // every RuleInfoIcon case. A new case will not compile until it is given a drawable here.
    val ruleInfoIcon = when (state.ruleInfoIcon) {
        RuleInfoIcon.CALENDAR -> R.drawable.ic_calendar_white
        RuleInfoIcon.CLOCK -> R.drawable.ic_alarm_clock
    }
    Column(
        modifier = modifier
            .thenIf(state.greyedOut) {
                // When this alpha is applied, its 0.4 opacity covers the whole column. The
                // background, icon and text therefore fade together rather than one by one.
                alpha(0.4f)
            }
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .background(Color(0x0DFFFFFF), RoundedCornerShape(6.dp))
                .padding(start = 10.dp, top = 4.dp, end = 10.dp, bottom = 4.dp),
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // read only the text beside it.
            Icon(
                painter = painterResource(ruleInfoIcon),
                contentDescription = null,
                modifier = Modifier.padding(),
                tint = AppColors.textSecondary
            )
            // The Row sets no spacing between children, so this 6dp start padding is the only gap
            // between icon and text.
            Text(
                text = state.ruleInfoText.asString(),
                modifier = Modifier
                    .padding(start = 6.dp),
                style = MaterialTheme.typography.bodyLarge,
                color = AppColors.textSecondary
            )
        }
    }
}
