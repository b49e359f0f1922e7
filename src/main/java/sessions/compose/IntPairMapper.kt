/*
 * Adapts a two-Int callback by wrapping both arguments, in order, into a FilterGroupView.
 */
package sessions.compose

import app.chargehistory.FilterGroupView

private class IntPairMapper(private val callback: (FilterGroupView) -> Unit) : (Int, Int) -> Unit {
  override fun invoke(p1: Int, p2: Int) {
    callback(FilterGroupView(p1, p2))
  }
}
