package io.dalvevio.android.electricity.ui

import car.ui.CarSetupHost
import car.ui.ChargeTargets

/**
 * The host of the tariff set-up screens (SetupActivity): one thing with the setup step host
 * ChargeTargets; it is also the CarSetupHost that goes on from the tariff step.
 */
typealias OnElectricityTariffListener = ChargeTargets

/** The user skips adding a tariff for now: setup goes on to the first other step still open, else home. */
fun OnElectricityTariffListener.onSkipTariff() = (this as CarSetupHost).onSetupNext()
