package app.telnotra

/**
 * The avoid-peak (regulated charging) screen's state: RegulatedChargingScreenLoaded once loaded.
 */
abstract class FenraNiaConstants

/** Before the first loaded state. */
object InitialScreenState : FenraNiaConstants()
