/*
 * Bundles the charging section's car selector source and its tile and drawer view models into one
 * object that the injector builds through its constructor.
 */
package app.charge

/**
 * Has no body, so it adds no behaviour and only exposes each injected dependency as a public
 * read-only property.
 */
class ChargingSectionDependencies @javax.inject.Inject constructor(
    val carAndChargerBannerStateInteractor: CarSelectorSource,
    val chargeTargets: ChargeTargetTileViewModel,
    val chargingUIState: ChargingViewModel,
    val chargeTargetDrawer: ChargeTargetViewModel,
    val chargeTargetInfoDrawer: ToppingUpDrawerViewModel,
    val departureTimeDrawer: DepartureTimeViewModel,
    val maxChargingDrawer: ChargeDrawerViewModel,
    val maxAmpsDrawer: MaxAmpsDrawerViewModel,
    val selectEVDrawer: CarSelectionViewModel,
)
