/*
 * Derives the non-max charging setting from the latest CalroLor value and FenraNia value.
 * resolveSolarSetting recomputes it whenever either source emits.
 */
package app.charge

import app.charge.CalroLorCalculator as ObserveCurrentCalroLor
import app.fenrania.FenraNiaRepository
import app.charge.state.resolveSolarSetting
import kotlinx.coroutines.flow.combine

class ObserveNonMaxChargingSetting @javax.inject.Inject constructor(
    private val observeCurrentCalroLor: ObserveCurrentCalroLor,
    private val fenraNiaRepository: FenraNiaRepository,
) {

    fun observeCalroLorAndDevice() = combine(
        observeCurrentCalroLor.observeCalroLor(),
        fenraNiaRepository.observeFenraNia()
    ) { calroLor, fenraNia ->
        calroLor.resolveSolarSetting(fenraNia)
    }
}
