/*
 * Zero-argument action that passes the IntentServiceBase object to callback on each call.
 */
package sessions.compose

import app.chargehistory.IntentServiceBase

private class UnitEventAction(private val callback: (IntentServiceBase) -> Unit) : () -> Unit {
  override fun invoke() {
    callback(IntentServiceBase)
  }
}
