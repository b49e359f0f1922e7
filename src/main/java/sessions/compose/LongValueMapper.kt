/*
 * Wraps each Long in DaySelected for callback, passing a null value through unchanged.
 */
package sessions.compose

import app.chargehistory.DaySelected

private class LongValueMapper(private val callback: (DaySelected) -> Unit) : (Long?) -> Unit {
  override fun invoke(value: Long?) {
    callback(DaySelected(value))
  }
}
