/*
 * Submits a custom tariff and then runs the follow-up account updates in order, as one suspend
 * call. Prices may be converted first. The tariff is posted, then the user's time zone is updated,
 * then cached energy details are cleared. The first state that is not Success stops the chain and
 * is returned.
 */
package app.electricity.tariff2

import app.account.UserRepository
import app.charge.state.ExceptionState
import app.charge.state.Success
import app.charge.state.ViewState
import app.charge.state.awaitLoadedStatus
import app.electricity.EnergyDetailsRepository
import app.tariffs.convertToPence
import io.dalvevio.android.address.model.Country
import io.dalvevio.android.electricity.model.CustomTariffBodyDTO
import java.time.ZoneId

class CustomTariffSubmitter @javax.inject.Inject constructor(
  private val tariffInfoContainerRepository: EnergyDetailsRepository,
  private val userRepository: UserRepository,
  private val timeZoneId: ZoneId
) {
  suspend fun submitCustomTariff(
    customTariff: CustomTariffBodyDTO,
    selectedCountry: Country
  ): ViewState {

    // Countries flagged to show the main unit get their tariff passed through convertToPence(true)
    // before it is posted.
    val customTariffToSubmit = if (selectedCountry.showMainUnitForTariffPrices) {
      customTariff.convertToPence(true)
    } else {
      customTariff
    }

    val observeCustomTariffStatus =
      tariffInfoContainerRepository.postCustomTariff(customTariffToSubmit).awaitLoadedStatus()

    if (observeCustomTariffStatus !is Success) {
      return observeCustomTariffStatus
    }

    val userStatus = userRepository.updateTimeZone(timeZoneId, true).awaitLoadedStatus()

    if (userStatus !is Success) {
      return userStatus
    }

    // Only a failure while clearing is caught here; exceptions thrown inside the two awaited calls
    // propagate to the caller.
    return try {
      tariffInfoContainerRepository.clearEnergyDetails()
      Success
    } catch (e: Exception) {
      ExceptionState(e)
    }
  }
}
