/*
 * Provides composable lambdas for the welcome screen in fixed states. One is a loaded screen
 * listing five countries, with app version and environment text. Another is a centred progress
 * indicator, which the third reuses inside a top-padded Surface. WelcomeLambda2 reads
 * WelcomeLambda1, which works because the object initialises properties in declaration order.
 */
package setup.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.charge.state.TextResource
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState
import setup.viewmodel.CountriesItem as Country
import setup.viewmodel.WelcomeScreenLoaded

internal object WelcomeComposables {

    /**
     * Each Country pairs a display name with a two-letter code. initialCountry is given as the
     * display name "United Kingdom", which is the name of the last entry. The environment is not
     * changeable, and the three trailing callbacks do nothing.
     */
    val WelcomeLambda3: @Composable () -> Unit = {
        WelcomeScreen(
            WelcomeScreenLoaded(
                continueButtonState = ButtonState.ENABLED,
                countriesList = listOf(
                    Country("Belgium", "BE"),
                    Country("France", "FR"),
                    Country("Ireland", "IE"),
                    Country("Portugal", "PT"),
                    Country("United Kingdom", "GB")
                ),
                initialCountry = "United Kingdom",
                appVersion = TextResource(
                    R.string.app_version,
                    "1.29.0-debug (20000595)"
                ),
                environment = TextResource(
                    R.string.app_environment,
                    "api.example"
                ),
                isEnvironmentChangeable = false
            ),
            {},
            {},
            {},
        )
    }

    /**
     * Box fills all available space, so the indicator sits in the middle of whatever area contains
     * it.
     */
    val WelcomeLambda1: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }

    /**
     * The padding argument is ignored. A fixed 38dp top padding is applied to the Surface that
     * hosts the centred indicator instead.
     */
    val WelcomeLambda2: @Composable (PaddingValues) -> Unit = { _ ->
        Surface(
            modifier = Modifier.padding(top = 38.dp),
            content = WelcomeLambda1
        )
    }

}
