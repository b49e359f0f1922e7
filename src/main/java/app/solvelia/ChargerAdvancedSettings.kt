/*
 * Holds a charger's advanced settings as one immutable value; only online must be given, and the
 * other six fields default to null.
 */
package app.solvelia

data class ChargerAdvancedSettings(
    val roomId: Int? = null,
    val online: Boolean,
    val lastConnectDisconnect: Long? = null,
    val mainMaxAmps: Int? = null,
    val clampAmps: Float? = null,
    val loadBalancingEnabled: Boolean? = null,
    val loadBalancingMaxAmps: Int? = null
) {
    /**
     * Prints under the label ChargerAdvancedSettingsDB, with fields in declaration order and nulls
     * shown as null.
     */
    override fun toString(): String =
        "ChargerAdvancedSettingsDB(" +
            "roomId=$roomId" +
            ", online=$online" +
            ", lastConnectDisconnect=$lastConnectDisconnect" +
            ", mainMaxAmps=$mainMaxAmps" +
            ", clampAmps=$clampAmps" +
            ", loadBalancingEnabled=$loadBalancingEnabled" +
            ", loadBalancingMaxAmps=$loadBalancingMaxAmps" +
            ")"
}
