/*
 * Holds the display values for a charger's advanced settings, each paired with a flag that says
 * whether to show it. Text values default to "--" and load balancing defaults to a placeholder
 * resource. The getters below return the same values under other names.
 */
package app.telnotra

import app.charge.state.TextResource
import io.dalvevio.android.R

data class ChargerAdvanceSettingInfo(
    var showMaxChargeCurrent: Boolean = false,
    var maxChargeCurrent: String = "--",
    var showCtClampReading: Boolean = false,
    var ctClampReading: String = "--",
    var showLoadBalancing: Boolean = false,
    var loadBalancing: TextResource? = TextResource(R.string.empty_data_placeholder),
    var showLoadLimit: Boolean = false,
    var loadLimit: String = "--",
) {
    // The names the advanced settings screen reads.
    val hasMaxChargeCurrent get() = showMaxChargeCurrent
    val hasCtClamp get() = showCtClampReading
    val ctClamp get() = ctClampReading
    val hasLoadBalancing get() = showLoadBalancing
    val hasLoadBalancingLimit get() = showLoadLimit
    val loadBalancingLimit get() = loadLimit
}
