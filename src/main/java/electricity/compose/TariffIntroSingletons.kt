/*
 * Provides fixed composable lambdas for the tariff intro screen. tileContent fills a column with
 * an illustration and then two centered texts, a headline and its explanation, separated by
 * vertical spacers. bodyContent renders TariffIntroScreen with false and empty callbacks.
 * screenContent is an empty ColumnScope block. Each lambda is built once, when the object is first
 * used, and is then shared.
 */
package electricity.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.dalvevio.android.R
import androidx.compose.foundation.layout.ColumnScope as f_2

internal object TariffIntroSingletons {

    @Suppress("ComposableLambdaParameterNaming", "ktlint:standard:function-naming")
    val screenContent: @Composable f_2.() -> Unit = {
    }

    /**
     * The spacer heights run 40, 32, 32 and 40 dp, so the outer margins match each other, and the
     * two inner gaps are equal. The same bare Modifier is reused for every spacer, because height
     * returns a new modifier and leaves the original unchanged. The image has a null content
     * description, which marks it as decorative.
     */
    @Suppress("ComposableLambdaParameterNaming", "ktlint:standard:function-naming")
    val tileContent: @Composable f_2.() -> Unit = {
        val modifier = Modifier

        Spacer(
            modifier = modifier.height(40.dp)
        )

        Image(
            painter = painterResource(R.drawable.connect_tariff),
            contentDescription = null
        )

        Spacer(
            modifier = modifier.height(32.dp)
        )

        Text(
            text = stringResource(
                R.string.electricity_tariff_intro_desc
            ),
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )

        Spacer(
            modifier = modifier.height(32.dp)
        )

        Text(
            text = stringResource(
                R.string.electricity_tariff_intro_desc_info
            ),
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )

        Spacer(
            modifier = modifier.height(40.dp)
        )
    }

    /**
     * The first argument is false, and every callback, including the trailing one, is a no-op
     * lambda. Interactions with this rendering therefore trigger nothing.
     */
    @Suppress("ComposableLambdaParameterNaming", "ktlint:standard:function-naming")
    val bodyContent: @Composable () -> Unit = {
        TariffIntroScreen(false, {}, {}) {
            // Dummy
        }
    }
}
