/*
 * Renders a bottom-drawer sheet that lists cars as tappable tiles and has an optional clickable
 * footer. SelectEVDrawer builds the layout from top to bottom: a top bar with the title and close
 * callback, a scrollable column of tiles built from state.carItems, then the footer and a fixed
 * bottom gap. EVListItem draws one tile with a title, an optional removed badge, a subtitle line
 * and a trailing indicator chosen by listItemState. Neither composable keeps its own state:
 * selection and loading status arrive on each item, and taps go straight out through onEVSelected
 * with the tile's carId.
 */
package app.home.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.charge.CarSelectorItem
import app.charge.SelectEVDrawerState
import app.charge.state.TextResource
import app.charge.state.asString
import app.ui.singletons.AnimatedIcon
import app.ui.singletons.Tile
import app.ui.singletons.DrawerTopBar
import app.ui.theme.AppColors
import app.ui.theme.BrandM3Theme as OhmeM3Theme
import app.support.thenIf
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ListItemState

/**
 * Any listItemState other than UNSELECTED both draws the 1dp primary border and reserves the
 * trailing indicator slot, so LOADING and NEWLY_SELECTED tiles get the same outline as SELECTED
 * ones.
 */
@Composable
fun EVListItem(carListItem: CarSelectorItem, onEVSelected: (id: String) -> Unit, modifier: Modifier) {
    // Read outside the thenIf lambda, which is not composable
    val borderColor = MaterialTheme.colorScheme.primary
    // One shape feeds both clip and border, so the outline follows the clipped corners. Because
    // clip is applied before clickable, the ripple stays inside the rounded shape.
    val tileShape = MaterialTheme.shapes.medium

    Tile(
        modifier
            .clip(tileShape)
            .clickable(onClick = { onEVSelected(carListItem.carId) })
            .thenIf(carListItem.listItemState != ListItemState.UNSELECTED,
                modifier = {
                    border(
                        Dp(1f),
                        borderColor,
                        tileShape
                    )
                }),
        PaddingValues(16.dp),
        Alignment.Start
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text column has weight 7 and the indicator has weight 1, so a tile with an
            // indicator gives 7/8 of the row to text. An UNSELECTED tile has no weighted sibling,
            // so the column fills the whole row width.
            Column(Modifier.weight(7f)) {
                Row {
                    Text(
                        carListItem.title.asString(),
                        style = MaterialTheme.typography.titleSmall,
                        color = MaterialTheme.colorScheme.primary,
                    )
                    // The removed badge sits on the same line as the title, after a 6dp gap, on a
                    // faint white rounded background.
                    if (carListItem.showRemoved) {
                        Spacer(Modifier.width(6.dp))
                        Text(
                            stringResource(R.string.UsageScreen_SourceSelector_CarRemoved),
                            modifier = Modifier
                                .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(6.dp))
                                .padding(horizontal = 9.dp, vertical = 3.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                // The subtitle and time period are each optional and each limited to one line. The
                // time period always starts with a middle dot and a 4dp gap, so the line begins
                // with that dot when subTitle is null.
                Row {
                    carListItem.subTitle?.let {
                        Text(
                            it.asString(),
                            style = MaterialTheme.typography.bodySmall,
                            color = AppColors.F1_LABEL(),
                            maxLines = 1
                        )
                    }
                    carListItem.timePeriod?.let {
                        Text(
                            "· ${it.asString()}",
                            modifier = Modifier.padding(start = 4.dp),
                            style = MaterialTheme.typography.bodySmall,
                            color = AppColors.F1_LABEL(),
                            maxLines = 1,
                        )
                    }
                }
            }

            // SELECTED shows a static tick, LOADING shows a spinner, and NEWLY_SELECTED shows an
            // animated tick. Any other non-UNSELECTED state falls to the empty branch and draws no
            // indicator, but its border is still drawn.
            if (carListItem.listItemState != ListItemState.UNSELECTED) {
                when (carListItem.listItemState) {
                    ListItemState.SELECTED -> Icon(
                        painterResource(R.drawable.ic_tick_selector),
                        contentDescription = null,
                        modifier = Modifier.weight(1f),
                        tint = MaterialTheme.colorScheme.primary
                    )

                    ListItemState.LOADING -> AnimatedIcon(
                        R.drawable.anim_loading_spinner,
                        Modifier.weight(1f)
                    )

                    ListItemState.NEWLY_SELECTED -> AnimatedIcon(R.drawable.anim_tick_spinner, Modifier.weight(1f))

                    else -> {}
                }
            }
        }
    }
}

/**
 * A null footerResId hides the footer entirely. A null onFooterClick still renders a clickable
 * footer, but tapping it does nothing.
 */
@Composable
fun SelectEVDrawer(
    state: SelectEVDrawerState,
    @StringRes titleResId: Int,
    @StringRes footerResId: Int?,
    onFooterClick: (() -> Unit)?,
    onEVSelected: (String) -> Unit,
    onCloseBottomDrawer: (() -> Unit)
) {
    OhmeM3Theme {
        Surface {
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(listOf(AppColors.GRADIENT_START(), AppColors.GRADIENT_END()))),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                DrawerTopBar(onCloseBottomDrawer, TextResource(titleResId))
                // weight(1f, fill = false) lets the list shrink to its content while capping it at
                // the remaining height. With many cars the list scrolls, and the footer and bottom
                // spacer stay on screen.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .weight(1f, fill = false)
                ) {
                    // Tiles are drawn in list order and all share the same onEVSelected callback.
                    // Their 11dp start padding lines up with the footer's 11dp start padding.
                    state.carItems.forEach {
                        EVListItem(
                            it,
                            onEVSelected,
                            Modifier.padding(start = 11.dp, end = 16.dp, bottom = 10.dp)
                        )
                    }
                }
                // The footer is aligned to the start edge rather than centred like the rest of the
                // column, and the 8dp spacer appears only when the footer does.
                if (footerResId != null) {
                    Spacer(Modifier.height(8.dp))
                    Text(stringResource(footerResId), modifier = Modifier
                        .align(Alignment.Start)
                        .padding(start = 11.dp)
                        .clickable {
                            onFooterClick?.invoke()
                        }, color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.titleMedium)
                }
                // This 22dp bottom gap is always added, whether or not a footer is shown.
                Spacer(Modifier.height(22.dp))
            }
        }
    }
}
