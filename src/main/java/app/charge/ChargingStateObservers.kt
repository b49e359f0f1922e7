/*
 * Collects thirteen observer, provider, use case and flow dependencies for charging state into one
 * holder that the injector builds. It declares no methods and no body, so each dependency is only
 * reached through its public read-only property.
 */
package app.charge

import app.country.ObserveUsersCountry
import io.dalvevio.android.charge.device.domain.WifiSetupRequiredProvider

/**
 * The javax.inject Inject annotation on the constructor lets the injector create this class by
 * supplying every argument.
 */
class ChargingStateObservers @javax.inject.Inject constructor(
    val observeChargingStatusBannerState: ChargeStatusBannerUseCase,
    val observeChargingStatusInfoBannerState: ChargeStatusProvider,
    val observeReconnectTileState: CarPairingObserver,
    val observeMaxAmpsTileState: MaxAmpsTileObserver,
    val observeTariffRelatedInfoSection: TariffInfoProvider,
    val observeRoutinesState: NonMaxAvailabilityFlow,
    val observeSmartChargingScheduleTileState: SmartChargingScheduleInteractor,
    val observeChargerNeedsWifiConfiguring: WifiSetupRequiredProvider,
    val observeBatteryTopupPromptNeedsDisplaying: TopUpPromptSource,
    val observeEstimatedCostTileState: ChargeSummaryObserver,
    val observeMulticarEnabledState: MultipleCarsObserver,
    val observeDepartureTimeChangeRequired: MandatoryChargeFlowFactory,
    val observeUsersCountry: ObserveUsersCountry,
)
