/*
 * Wraps any Pair, whose members are untyped, into WeekSelected and passes it to callback.
 */
package sessions.compose

import app.chargehistory.WeekSelected

private class WeekSelectionMapper(private val callback: (WeekSelected) -> Unit) : (Pair<*, *>) -> Unit {
  override fun invoke(week: Pair<*, *>) {
    callback(WeekSelected(week))
  }
}
