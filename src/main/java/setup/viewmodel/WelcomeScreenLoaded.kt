/*
 * Carries what the loaded welcome screen shows: button state, country choices with the preselected
 * name, and optional version and environment labels.
 */
package setup.viewmodel

import app.charge.state.TextResource
import io.dalvevio.android.common.viewmodel.ButtonState

data class WelcomeScreenLoaded(
        val continueButtonState: ButtonState,
        val countriesList: List<CountriesItem>,
        val initialCountry: String,
        val appVersion: TextResource?,
        val environment: TextResource?,
        val isEnvironmentChangeable: Boolean,
) : WelcomeScreenState()
