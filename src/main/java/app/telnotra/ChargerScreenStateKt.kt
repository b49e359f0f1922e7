/*
 * Casts a charger state flow's current value to the loaded state; any other state throws.
 */
package app.telnotra

import kotlinx.coroutines.flow.StateFlow as O_2

fun O_2<ChargerScreenState>.asChargerAdvancedSettingsLoaded() =
    value as ChargerAdvancedSettingsScreenLoaded
