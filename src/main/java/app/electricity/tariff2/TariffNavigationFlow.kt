/*
 * Derives which tariff screen to navigate to from the latest energy details and tariff list, and
 * re-evaluates whenever either source emits.
 */
package app.electricity.tariff2

import app.electricity.EnergyDetailsRepository
import app.electricity.TariffRepository
import io.dalvevio.android.electricity.domain.TariffNavigationAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class TariffNavigationFlow(
  private val electricityRepository: TariffRepository,
  private val tariffInfoContainerRepository: EnergyDetailsRepository
) {
  fun observeTariffNavigation(): Flow<TariffNavigationAction> {
    return combine(
      tariffInfoContainerRepository.observeEnergyDetailsList(),
      electricityRepository.tariffFlow()
    ) { tariffInfoContainer, tariffs ->
      when {
        tariffInfoContainer.tariffInfo != null -> TariffNavigationAction.MY_TARIFF
        tariffs.isNotEmpty() -> TariffNavigationAction.START_NEW_TARIFF
        else -> TariffNavigationAction.START_EDIT_TARIFF
      }
    }
  }
}
