/*
 * Renders a preconditioning card with a switch row and a description. While the switch is on, it
 * also shows an info row, a duration row and a temperature row, all built from one shared row
 * composable. PreconditioningTile reads everything from a PreconditioningState and hands user
 * actions back through callbacks. Its only local state is whether the details block is shown.
 * CabinPreconditionField lays out an icon beside a title and optional subtitle, and it becomes
 * tappable only when given a click handler.
 */
package rule.compose

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.SwitchState
import app.routines.PreconditioningState
import app.charge.state.asString
import app.ui.singletons.SwitchWithLoading
import app.ui.singletons.Tile

/**
 * When onClick is null the row ignores taps, and its subtitle uses muted body styling instead of
 * the highlighted primary label style.
 */
@Composable
fun CabinPreconditionField(
    @DrawableRes iconRes: Int,
    title: String,
    subtitle: String?,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    // Computed once so the click modifier and the subtitle styling agree on whether the row is
    // interactive.
    val clickable = onClick != null

    // With enabled = false the modifier handles no clicks, and onClick?.invoke() tolerates a null
    // handler.
    Row(
        modifier = modifier.clickable(enabled = clickable) { onClick?.invoke() },
    ) {
        // The icon is decorative, so it has no content description; Color.Unspecified draws the
        // drawable in its own colors instead of tinting it.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.padding(end = 6.dp),
            tint = Color.Unspecified
        )
        Column {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.titleMedium,
            )
            // With no subtitle, both the spacer and the second text are skipped, leaving only the
            // title.
            subtitle?.let {
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    // Clickable fields highlight their value
                    style = if (clickable) MaterialTheme.typography.labelLarge else MaterialTheme.typography.bodyMedium,
                    color = if (clickable) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

@Composable
fun PreconditioningTile(
    preconTileState: PreconditioningState,
    onPreconditioningSwitched: (Boolean) -> Unit,
    onDurationSelected: () -> Unit,
    onTemperatureSelected: () -> Unit,
) {
    val padding = PaddingValues(horizontal = 18.dp)
    Tile(
        // Animate content size changes
        modifier = Modifier.animateContentSize(),
        contentPadding = padding,
        horizontalAlignment = Alignment.Start,
    ) {
        // Seeded once from switchState and kept across recreation by rememberSaveable. After that
        // only the switch callback changes it, so it drives the details block while the switch
        // itself renders preconTileState.switchState.
        var toggled by rememberSaveable { mutableStateOf(preconTileState.switchState == SwitchState.ON) }
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.preconditioning_screen_toggle_label),
                modifier = Modifier.padding(end = 8.dp).weight(1f),
                style = MaterialTheme.typography.titleMedium,
            )
            // The local flag is set before the callback is forwarded, so the details expand or
            // collapse on the tap itself.
            SwitchWithLoading(
                state = preconTileState.switchState,
                onSwitched = {
                    toggled = it
                    onPreconditioningSwitched(it)
                },
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.preconditioning_screen_toggle_description),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodyMedium,
        )
        // Showing or hiding this block changes the tile height, which the animateContentSize
        // modifier on Tile animates.
        AnimatedVisibility(visible = toggled) {
            Column {
                // Subtitle
                preconTileState.subtitle?.let { subtitle ->
                    Spacer(modifier = Modifier.height(18.dp))
                    // This info row appears only when the state has a subtitle, and it passes no
                    // onClick, so it cannot be tapped.
                    Divider(modifier = Modifier.fillMaxWidth(), color = Color.LightGray)
                    Spacer(modifier = Modifier.height(18.dp))
                    CabinPreconditionField(
                        iconRes = R.drawable.ic_info,
                        title = subtitle.asString(),
                        subtitle = preconTileState.secondarySubtitle?.asString(),
                    )
                }

                // This spacer stays even without the info row, keeping an 18 dp gap above the
                // duration divider.
                Spacer(modifier = Modifier.height(18.dp))

                // Duration picker
                Divider(modifier = Modifier.fillMaxWidth(), color = Color.LightGray)
                Spacer(modifier = Modifier.height(18.dp))
                CabinPreconditionField(
                    iconRes = R.drawable.ic_alarm_clock,
                    title = stringResource(R.string.preconditioning_screen_duration_label),
                    subtitle = preconTileState.duration.asString(),
                    onClick = { onDurationSelected() },
                )
                // The duration row is always present while toggled, whereas the temperature row
                // below appears only when the state carries a temperature.
                Spacer(modifier = Modifier.height(11.dp))

                // Temperature picker
                preconTileState.temperature?.let { targetTemperature ->
                    Divider(modifier = Modifier.fillMaxWidth(), color = Color.LightGray)
                    Spacer(modifier = Modifier.height(18.dp))
                    CabinPreconditionField(
                        iconRes = R.drawable.thermometer,
                        title = stringResource(R.string.preconditioning_screen_temperature_label),
                        subtitle = targetTemperature.asString(),
                        onClick = { onTemperatureSelected() },
                    )
                    Spacer(modifier = Modifier.height(11.dp))
                }
            }
        }
        // Bottom margin that matches the 20 dp spacer at the top of the tile.
        Spacer(modifier = Modifier.height(20.dp))
    }
}
