/*
 * Navigation destination holding car details as strings that default to empty, with the brand
 * editable and ScreenMode.CREATE unless the caller sets them.
 */
package app.navigation

import io.dalvevio.android.common.viewmodel.ScreenMode

/**
 * isSwitchingVehicle has no default, so every caller must pass it, by name if the defaulted
 * parameters before it are skipped.
 */
data class GotoCustomCarScreen(
    val carId: String = "",
    val brandName: String = "",
    val isBrandEditable: Boolean = true,
    val modelName: String = "",
    val batterySizeKWh: String = "",
    val maxRange: String = "",
    val maxACChargingW: String = "",
    val isSwitchingVehicle: Boolean,
    val screenMode: ScreenMode = ScreenMode.CREATE
) : NavigationDestination()
