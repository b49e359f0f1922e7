package app.solar

/**
 * The solar charging screen's state; SolarChargingState once loaded.
 */
interface SolarChargingScreenState

/** Until the first state arrives. */
object SolarChargingScreenLoading : SolarChargingScreenState
