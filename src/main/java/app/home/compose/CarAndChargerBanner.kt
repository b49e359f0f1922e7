/*
 * Draws a home-screen banner row from a single CarAndChargerBannerState: on the left, a clickable
 * column with the car name and an optional charger status indicator; on the right, a clickable
 * charger image with a colored status dot. When showMulticarTooltip is set, the car name is
 * wrapped in a persistent rich tooltip. Both tooltip branches render the name through the private
 * CarNameAndDropdown, so it looks the same either way. The three callbacks report taps on the car
 * section, taps on the charger section and the tooltip's dismiss action back to the caller.
 */
package app.home.compose

import app.charge.CarAndChargerBannerState
import app.charge.compose.ChargerStatusIndicator
import app.ui.theme.AppColors
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RichTooltip
import androidx.compose.material3.RichTooltipColors
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupPositionProvider
import androidx.constraintlayout.compose.ConstraintLayout
import io.dalvevio.android.R
import io.dalvevio.android.home.domain.ChargerState

/**
 * The opt-in is required because TooltipBox, RichTooltip and rememberTooltipState are experimental
 * Material3 APIs.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun CarAndChargerBanner(
    carAndChargerBannerState: CarAndChargerBannerState,
    onChargerStatusSelected: () -> Unit,
    onCarSectionSelected: () -> Unit,
    onTooltipDismissed: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.cardBackground)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this column all the width left after the charger image takes its
        // natural size. The single clickable covers both the name and the status indicator.
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onCarSectionSelected)
        ) {
            // CAR NAME
            if (carAndChargerBannerState.showMulticarTooltip) {
                val density = LocalDensity.current
                val tooltipOffset = if (carAndChargerBannerState.chargerStatusIcon != null) {
                    with(density) { 16.dp.roundToPx() }
                } else {
                    with(density) { 4.dp.roundToPx() }
                }
                // Tooltip sits below its anchor, lowered by tooltipOffset
                val positionProvider = object : PopupPositionProvider {
                    // Window size, layout direction and popup size are ignored, so nothing keeps
                    // the popup inside the window. For example, an anchor bottom of 120px with a
                    // 16dp offset at density 2 (32px) places the popup's top at y=152,
                    // left-aligned with the anchor.
                    override fun calculatePosition(
                        anchorBounds: IntRect,
                        windowSize: IntSize,
                        layoutDirection: LayoutDirection,
                        popupContentSize: IntSize
                    ): IntOffset = IntOffset(anchorBounds.left, anchorBounds.bottom + tooltipOffset)
                }
                // initialIsVisible shows the tooltip on first composition, and isPersistent stops
                // it from hiding on its own. The state is remembered only while this branch stays
                // composed.
                val tooltipState = rememberTooltipState(initialIsVisible = true, isPersistent = true)
                TooltipBox(
                    positionProvider = positionProvider,
                    tooltip = {
                        RichTooltip(
                            title = {
                                Text(stringResource(R.string.home_screen_multicar_tooltip_title))
                            },
                            colors = RichTooltipColors(
                                containerColor = AppColors.tooltipContainer,
                                titleContentColor = MaterialTheme.colorScheme.onSurface,
                                actionContentColor = MaterialTheme.colorScheme.primary,
                                contentColor = MaterialTheme.colorScheme.onSurface,
                            ),
                            action = {
                                Text(
                                    text = stringResource(R.string.action_got_it),
                                    color = MaterialTheme.colorScheme.primary,
                                    style = MaterialTheme.typography.labelLarge,
                                    modifier = Modifier.clickable {
                                        // dismiss() hides the popup at once. The callback then
                                        // reports the dismissal outward. The tooltip branch itself
                                        // remains until a state arrives with showMulticarTooltip
                                        // false.
                                        tooltipState.dismiss()
                                        onTooltipDismissed.invoke()
                                    },
                                )
                            }
                        ) {
                            Text(stringResource(R.string.home_screen_multicar_tooltip_text))
                        }
                    },
                    state = tooltipState,
                ) {
                    CarNameAndDropdown(carAndChargerBannerState)
                }
            } else {
                CarNameAndDropdown(carAndChargerBannerState)
            }

            // The trailing true is passed positionally to ChargerStatusIndicator.
            if (carAndChargerBannerState.chargerStatusIcon != null) {
                ChargerStatusIndicator(
                    carAndChargerBannerState.chargerStatusIcon,
                    carAndChargerBannerState.chargerStatusDescription,
                    Modifier.fillMaxWidth(),
                    true
                )
            }
        }

        // CHARGER IMAGE
        ConstraintLayout(
            modifier = Modifier
                .clickable(onClick = onChargerStatusSelected, enabled = true)
        ) {
            // These references let the status dot be positioned against the charger icon's bounds.
            val (chargerIcon, statusDot) = createRefs()
            val chargerState = carAndChargerBannerState.chargerState
            // The when is exhaustive over the three ChargerState values, so a new value needs a
            // branch here. Despite its name, state holds the dot's fill color.
            val state = when (chargerState) {
                ChargerState.ONLINE -> AppColors.online
                ChargerState.CONNECTING -> AppColors.connecting
                ChargerState.OFFLINE -> AppColors.offline
            }
            // Unspecified tint keeps the resource's own colors. The 2dp end and bottom padding are
            // part of the icon's constrained bounds, so the dot, which is aligned to those bounds,
            // sits slightly beyond the artwork's corner.
            Icon(
                painter = painterResource(carAndChargerBannerState.chargerImageResource),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 2.dp, bottom = 2.dp)
                    .constrainAs(chargerIcon) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                tint = Color.Unspecified,
            )

            // An 11dp square canvas, pinned to the icon's bottom-end corner.
            Canvas(
                modifier = Modifier
                    .size(11.dp)
                    .constrainAs(statusDot) {
                        bottom.linkTo(chargerIcon.bottom)
                        end.linkTo(chargerIcon.end)
                    }
            ) {
                // The fill radius is half the smaller side, 5.5dp for the 11dp canvas.
                drawCircle(
                    color = state,
                    radius = size.minDimension / 2
                )
                // The ring uses the same radius with a 3-pixel stroke, which is in px and not dp.
                // The stroke is centered on the circle's edge, so half of it lies outside the
                // fill.
                drawCircle(
                    color = AppColors.ring,
                    radius = size.minDimension / 2,
                    style = Stroke(width = 3F)
                )
            }
        }
    }
}

/**
 * Shows the car description on one line with an ellipsis, followed by a dropdown arrow when the
 * multicar tooltip flag is on.
 */
@Composable
private fun CarNameAndDropdown(
    carAndChargerBannerState: CarAndChargerBannerState
) {

    // clipToBounds keeps the name and arrow from drawing past the row's measured bounds.
    Row(
        modifier = Modifier.clipToBounds(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = carAndChargerBannerState.carDescription,
            modifier = Modifier
                .padding(end = 8.dp),
            color = MaterialTheme.colorScheme.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
        // The arrow depends on the same flag as the tooltip, so it appears exactly when the
        // tooltip wrapper is used.
        if (carAndChargerBannerState.showMulticarTooltip) {
            Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .background(AppColors.dropdown),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
    }
}
