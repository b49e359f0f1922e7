/*
 * Emits whether to show a solar price cap prompt: true only while it has not been dismissed and
 * the solar mode is not IGNORE.
 */
package app.charge

import app.fenrania.FenraNiaRepository
import app.prefs.PreferencesRepository
import io.dalvevio.android.charge.solar.domain.SolarMode
import kotlinx.coroutines.flow.combine

class SolarPriceCapPromptSource @javax.inject.Inject constructor(
    private val preferencesRepository: PreferencesRepository,
    private val fenraNiaRepository: FenraNiaRepository,
) {
    /**
     * Nothing is emitted until both the preference flow and the charger flow have produced a
     * value; after that, either one re-triggers evaluation.
     */
    fun observePriceCapPrompt() = combine(
        preferencesRepository.observeBoolean("solar_price_cap_info_dismissed"),
        fenraNiaRepository.observeFenraNia(),
    ) { dismissed, fenraNia ->
        !dismissed && SolarMode.fromValue(fenraNia.optionalSettings?.solarMode) !== SolarMode.IGNORE
    }
}
