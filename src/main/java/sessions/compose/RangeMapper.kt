/*
 * Wraps both Int arguments, in order, into SelectedBar inside BarSelected, then passes the result
 * to callback.
 */
package sessions.compose

import app.chargehistory.BarSelected
import app.chargehistory.SelectedBar

private class RangeMapper(private val callback: (BarSelected) -> Unit) : (Int, Int) -> Unit {
  override fun invoke(p1: Int, p2: Int) {
    callback(BarSelected(SelectedBar(p1, p2)))
  }
}
