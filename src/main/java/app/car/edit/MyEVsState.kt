/*
 * Sealed root of manage-screen states, such as loading and loaded.
 */
package app.car.edit

sealed class MyEVsState {
}
