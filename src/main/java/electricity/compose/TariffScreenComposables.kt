/*
 * Holds reusable composable lambdas for the tariff screen: a name hint, an add-price button body
 * and several validation messages. The error lambdas take AnimatedVisibilityScope as receiver, so
 * they can only be invoked inside AnimatedVisibility content, which shows and hides them. Each
 * error renders one string resource as onSurface body1 text. The button content is a RowScope
 * lambda, so its icon and label are laid out side by side in the caller's row.
 */
package electricity.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.dalvevio.android.R

object TariffScreenComposables {
    /**
     * Has no receiver, so it fits any plain composable slot.
     */
    val nameHint: @Composable () -> Unit = {
        Text(stringResource(R.string.electricity_tariff_name_hint))
    }

    /**
     * Unlike the other errors, this one pads only the start edge and keeps the default text
     * alignment, so it sits at the start instead of centered.
     */
    val noSupplierNameError: @Composable AnimatedVisibilityScope.() -> Unit = {
        val colors = MaterialTheme.colors
        Text(
            stringResource(R.string.custom_tariff_invalid_no_supplier_name),
            modifier = Modifier.padding(start = 16.dp),
            color = colors.onSurface,
            style = MaterialTheme.typography.body1
        )
    }

    /**
     * Centered, with 16 dp on both horizontal sides.
     */
    val dualTariffUnusedError: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            stringResource(R.string.custom_tariff_invalid_dual_tariff_unused),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
    }

    val overlappingSlotsError: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            stringResource(R.string.custom_tariff_invalid_overlapping_slots),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
    }

    /**
     * Uses the same string resource and styling as dualTariffUnusedError, so the two render
     * identical text.
     */
    val dualTariffUnusedSlotsError: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            stringResource(R.string.custom_tariff_invalid_dual_tariff_unused),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
    }

    /**
     * The icon has no content description, so the Text beside it carries the button's meaning.
     * Both use colors.primary so they match.
     */
    val addVariablePriceButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            ImageVector.vectorResource(R.drawable.ic_tariff_add),
            null,
            Modifier.padding(horizontal = dimensionResource(R.dimen.margin_horizontal_small)),
            MaterialTheme.colors.primary
        )
        Text(
            stringResource(R.string.electricity_tariff_price_variable_price_add_btn),
            color = MaterialTheme.colors.primary
        )
    }

    /**
     * Same centered styling as the other errors; only the string resource differs.
     */
    val noDaylightSavingError: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            stringResource(R.string.custom_tariff_invalid_no_daylight_saving),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
    }
}
