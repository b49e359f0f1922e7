/*
 * Carries per-session identifiers as a mutable coroutine context element, registered under its
 * companion Key so code can read it with coroutineContext[SessionContext.Key]. Its toString
 * renders only fields that are set.
 */
package app.core

import java.util.Date
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class SessionContext : AbstractCoroutineContextElement(Key) {

    companion object Key : CoroutineContext.Key<SessionContext>;

    var userId: String? = null
    var fleetId: String? = null
    var ocppTransactionId: Int? = null
    var chargerId: String? = null
    var ocppSession: String? = null
    var carId: String? = null
    /**
     * Printed through java.util.Date, so it is read as milliseconds since the epoch.
     */
    var changeInitiated: Long? = null

    override fun toString(): String {
        val sb = StringBuilder().append("     ----- ctx: ")
        if (userId != null) {
            sb.append(" userId: ").append(userId)
        }
        if (fleetId != null) {
            sb.append(" fleetId: ").append(fleetId)
        }
        if (ocppTransactionId != null) {
            sb.append(" ocppTransactionId: ").append(ocppTransactionId)
        }
        if (chargerId != null) {
            sb.append(" chargerId: ").append(chargerId)
        }
        if (ocppSession != null) {
            sb.append(" ocppSession: ").append(ocppSession)
        }
        if (carId != null) {
            sb.append(" carId: ").append(carId)
        }
        if (changeInitiated != null) {
            sb.append(" changeInitiated: ").append(Date(changeInitiated!!))
        }
        // The prefix is 16 characters long, so a length of 16 means no field was appended and an
        // empty string is returned. With only carId "x" set, the result is the prefix plus "
        // carId: x".
        return if (sb.length > 16) sb.toString() else ""
    }
}
