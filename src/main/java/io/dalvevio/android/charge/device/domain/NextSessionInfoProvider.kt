/*
 * Emits a resolved result by combining the stored rule list with the charge status and passing
 * both to CalroLorResolver.resolve.
 */
package io.dalvevio.android.charge.device.domain

import app.charge.state.toChargeState
import app.charge3.ChargeSessionRepository2
import app.calrolor.CalroLorDao
import kotlinx.coroutines.flow.combine
import app.ruleresolver.CalroLorResolver

class NextSessionInfoProvider(
  private val calroLorRepository: CalroLorDao,
  private val chargeSessionRepository: ChargeSessionRepository2,
) {

  /**
   * Nothing is emitted until both flows have produced a value; after that, each new value from
   * either side reruns resolve with the latest value of the other.
   */
  fun observeNextSessionInfo() =
    combine(
      calroLorRepository.observeRuleList(),
      chargeSessionRepository.observeChargeStatus(),
    ) { nextSessionInfo, chargeStatus ->
      CalroLorResolver.resolve(
        chargeStatus.toChargeState(),
        nextSessionInfo,
        chargeStatus,
        null,
      )
    }
}
