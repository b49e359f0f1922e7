/*
 * Builds reusable composable lambdas for the car and charger banner: two tooltip texts that share
 * one color but use different type sizes, and three banners fed from HomeScreenSamples charger
 * states with no-op callbacks. Each banner lambda has a twin that wraps it in a Surface, so the
 * banner draws over the theme's surface background and takes its content color from there.
 */
package app.home.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.dalvevio.android.R

// Shared composable lambdas for the car and charger banner: tooltip texts and sample banners.
object CarAndChargerBannerComposables {
    /**
     * The title uses bodyMedium, one step above the bodySmall tooltip text below, to set it apart.
     */
    val titleContent =
        @Composable {
            Text(
                text = stringResource(id = R.string.home_screen_multicar_tooltip_title),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

    val textContent =
        @Composable {
            Text(
                text = stringResource(id = R.string.home_screen_multicar_tooltip_text),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }

    /**
     * Online sample; every callback is empty, so taps do nothing.
     */
    val sampleContent =
        @Composable {
            carAndChargerBanner(
                chargerUiState = HomeScreenSamples.onlineCharger,
                onSelected = {},
                onInfoClicked = {},
                onSettingsClicked = {},
            )
        }

    val actionContent =
        @Composable { Surface(content = sampleContent) }

    /**
     * Same banner fed the long-name charger state.
     */
    val variantContent =
        @Composable {
            carAndChargerBanner(
                chargerUiState = HomeScreenSamples.longNameCharger,
                onSelected = {},
                onInfoClicked = {},
                onSettingsClicked = {},
            )
        }

    val variantActionContent =
        @Composable { Surface(content = variantContent) }

    /**
     * Same banner fed the offline charger state.
     */
    val otherVariantContent =
        @Composable {
            carAndChargerBanner(
                chargerUiState = HomeScreenSamples.offlineCharger,
                onSelected = {},
                onInfoClicked = {},
                onSettingsClicked = {},
            )
        }

    val otherVariantActionContent =
        @Composable { Surface(content = otherVariantContent) }
}
