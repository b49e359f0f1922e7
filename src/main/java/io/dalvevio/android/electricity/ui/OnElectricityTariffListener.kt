package io.dalvevio.android.electricity.ui

import car.ui.ChargeTargets

/**
 * The host of the tariff set-up screens (SetupActivity): one thing with the setup step host
 * ChargeTargets, whose onNavigateNext ends the tariff step and goes on to link the charger.
 */
typealias OnElectricityTariffListener = ChargeTargets

/** The user skips adding a tariff for now: the tariff step is done. */
fun OnElectricityTariffListener.onSkipTariff() = onNavigateNext()
