/*
 * Describes a requested charge target for one session: a percent, a target time in epoch
 * milliseconds, and flags for max charge, preconditioning, price cap and restart. Every field
 * except maxPriceEnabled is nullable with a null default, so the primary constructor takes only
 * the values a caller has. Two secondary constructors map other parameter names onto it by
 * position.
 */
package app.charge2

/**
 * Through the rule-updater constructor, maxCharge is always null, maxPriceEnabled stays false and
 * restartSession takes the non-null restartChargeSession. Through the departure-time constructor,
 * restartSession stays null. In both, the time argument lands in targetTimeInMillis.
 */
data class ChargeTarget(
    val chargeSessionId:          String = "",
    val targetPercent:            Float? = null,
    val targetTimeInMillis:       Long? = null,
    val maxCharge:                Boolean? = null,
    val preconditioningEnabled:   Boolean? = null,
    var preconditionLengthMins:   Int? = null,
    var preconditionTemperature:  Int? = null,
    val maxPriceEnabled:          Boolean = false,
    val restartSession:           Boolean? = null,
    ) {

        /** The same target under the names the departure-time screen uses (no price matching is sent). */
        constructor(
            chargeSessionId: String, targetPercent: Float?, targetTime: Long?, isMaxCharge: Boolean?,
            preconditioningEnabled: Boolean?, preconditionLengthMins: Int?, preconditionTemperature: Int?,
            maxPriceEnabled: Boolean, smartChargePriceMatching: Boolean,
        ) : this(chargeSessionId, targetPercent, targetTime, isMaxCharge, preconditioningEnabled,
            preconditionLengthMins, preconditionTemperature, maxPriceEnabled)

        /** The same target under the names the rule updaters use. */
        constructor(
            chargeSessionId: String, targetPercent: Float?, readyByTime: Long?, preconditioningEnabled: Boolean?,
            preconditionLengthMins: Int?, preconditionTemperature: Int?, restartChargeSession: Boolean,
        ) : this(chargeSessionId, targetPercent, readyByTime, null, preconditioningEnabled,
            preconditionLengthMins, preconditionTemperature, restartSession = restartChargeSession)

        override fun toString(): String {
            // Prints maxCharge, preconditioningEnabled, maxPriceEnabled and restartSession under
            // is-prefixed labels, so text searched in logs does not match the property names.
            return "ChargeTarget(chargeSessionId=$chargeSessionId, targetPercent=$targetPercent, targetTimeInMillis=$targetTimeInMillis, isMaxCharge=$maxCharge, isPreconditioningEnabled=$preconditioningEnabled, preconditionLengthMins=$preconditionLengthMins, preconditionTemperature=$preconditionTemperature, isMaxPriceEnabled=$maxPriceEnabled, isRestartSession=$restartSession)"
        }

    }
