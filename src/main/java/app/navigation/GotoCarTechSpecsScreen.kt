/*
 * Navigation destination pairing CarExtraTechSpecs with a DistanceUnit; as a data class, two
 * instances are equal when both fields are equal.
 */
package app.navigation

import io.dalvevio.android.car.model.CarExtraTechSpecs
import io.dalvevio.android.setting.model.DistanceUnit

data class GotoCarTechSpecsScreen(
    val techSpecs: CarExtraTechSpecs,
    val distanceUnit: DistanceUnit,
) : NavigationDestination()
