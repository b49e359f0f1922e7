/*
 * Reads a StateFlow's current value cast to UsageScreenLoaded; any other value throws.
 */
package app.chargehistory

import kotlinx.coroutines.flow.StateFlow

fun StateFlow<*>.asUsageScreen(): UsageScreenLoaded {
    return value as UsageScreenLoaded
}
