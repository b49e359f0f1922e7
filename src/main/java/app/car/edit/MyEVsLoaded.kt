/*
 * Loaded state carrying the mapped car items for the manage screen.
 */
package app.car.edit

import app.car.state.CarItem

class MyEVsLoaded(val myEVs: List<CarItem>) : MyEVsState()
