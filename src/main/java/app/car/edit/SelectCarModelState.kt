/*
 * Closed base type for the car model selection screen's states.
 */
package app.car.edit

sealed class SelectCarModelState
{

}
