/*
 * Adapts an Int callback by wrapping each value in IntSelected before passing it on.
 */
package sessions.compose

import app.chargehistory.IntSelected

internal class IntValueMapper(private val callback: (IntSelected) -> Unit) : (Int) -> Unit {
  override fun invoke(value: Int) {
    callback(IntSelected(value))
  }
}
