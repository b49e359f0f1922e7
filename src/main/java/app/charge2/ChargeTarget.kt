package app.charge2

/**
 * Every field has a default, so ChargeTarget() builds with an empty session id and maxPriceEnabled
 * false.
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

        override fun toString(): String {
            // Boolean fields print with an "is" prefix, for example isMaxCharge, and new fields
            // must be added here.
            return "ChargeTarget(chargeSessionId=$chargeSessionId, targetPercent=$targetPercent, targetTimeInMillis=$targetTimeInMillis, isMaxCharge=$maxCharge, isPreconditioningEnabled=$preconditioningEnabled, preconditionLengthMins=$preconditionLengthMins, preconditionTemperature=$preconditionTemperature, isMaxPriceEnabled=$maxPriceEnabled, isRestartSession=$restartSession)"
        }

    }
