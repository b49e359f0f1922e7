/*
 * Sealed root type of the states published by the car brand page.
 */
package app.car.edit

sealed class SealedCarBrandBase {

}
