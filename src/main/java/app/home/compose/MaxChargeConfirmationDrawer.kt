/*
 * Renders a confirmation panel for switching to max charge, drawn over a vertical gradient. A
 * ConstraintLayout places a header row (icon, title, close button) and then two body paragraphs
 * whose text comes from ChargeDrawerState. A stateful primary button sits below the layout. The
 * composable keeps no state of its own. The close and confirm actions are handed straight to the
 * caller's lambdas, so the caller decides when to dismiss the drawer or start max charge.
 */
package app.home.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.charge.ChargeDrawerState
import app.charge.state.asString
import app.ui.theme.AppColors
import app.ui.singletons.PrimaryStatefulButton
import io.dalvevio.android.R

@Composable
fun MaxChargeConfirmationDrawer(
    state: ChargeDrawerState,
    onConfirmSwitchToMaxCharge: () -> Unit,
    onCancelBottomDrawer: () -> Unit,
) {
    // The ConstraintLayout already fills the width, so horizontal centering here mainly affects
    // the confirm button below it.
    Column(
        modifier = Modifier
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        AppColors.gradientStart,
                        AppColors.gradientEnd,
                    )
                )
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ConstraintLayout(
            modifier = Modifier
                .padding(vertical = 16.dp, horizontal = 16.dp)
                .fillMaxWidth()
        ) {
            // Destructuring yields five references, and each one is bound exactly once by a
            // constrainAs block below.
            val (title, icon, cancel, firstLine, secondLine) = createRefs()

            Icon(
                painter = painterResource(R.drawable.ic_max_charge_purple),
                contentDescription = null,
                modifier = Modifier
                    .size(26.dp)
                    .constrainAs(icon) {
                        start.linkTo(parent.start)
                        // This margin stacks with the layout's 16dp padding, so the icon starts
                        // 32dp below the top of the gradient.
                        top.linkTo(parent.top, 16.dp)
                    },
                tint = AppColors.iconTint,
            )
            Text(
                text = stringResource(R.string.max_charge_title),
                style = MaterialTheme.typography.headlineSmall,
                color = Color.White,
                modifier = Modifier
                    .constrainAs(title) {
                        start.linkTo(icon.end, 10.dp)
                        // Linking both top and bottom to the icon centers the title vertically on
                        // the 26dp icon.
                        top.linkTo(icon.top)
                        bottom.linkTo(icon.bottom)
                    }
            )
            IconButton(
                onClick = onCancelBottomDrawer,
                modifier = Modifier
                    .size(28.dp)
                    .constrainAs(cancel) {
                        end.linkTo(parent.end)
                        // The close button is centered on the title, which is centered on the
                        // icon, so all three share one visual line.
                        top.linkTo(title.top)
                        bottom.linkTo(title.bottom)
                    }
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                )
            }

            Text(
                text = state.firstParagraph.asString(),
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier
                    .constrainAs(firstLine) {
                        // The body text hangs off the title's bottom rather than the icon's, so a
                        // taller title pushes the paragraphs down.
                        top.linkTo(title.bottom, 25.dp)
                        // Linking both start and end centers the paragraph between the padded
                        // edges.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            )
            Text(
                text = state.secondParagraph.asString(),
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier
                    .constrainAs(secondLine) {
                        // This chains the second paragraph below the first, so it moves with
                        // however many lines the first paragraph wraps to.
                        top.linkTo(firstLine.bottom, 24.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            )
        }

        // The label is passed as a resource id, while the button's policies come from the drawer
        // state.
        PrimaryStatefulButton(
            text = R.string.home_screen_turn_on_max_charge,
            clickAction = onConfirmSwitchToMaxCharge,
            policies = state.buttonState,
            modifier = Modifier
                .padding(
                    vertical = 28.dp,
                    horizontal = 18.dp,
                )
        )
    }
}
