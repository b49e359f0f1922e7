/*
 * Pairs a car's display descriptor with its id so a selection can be matched back to the car.
 */
package app.chargehistory

data class CarSelectorItem(
    val carDescriptor: String,
    val carId: String,
)
