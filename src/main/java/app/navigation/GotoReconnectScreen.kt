/*
 * Navigation destination that pairs a ConfigureEVJourney value with a required, non-null car id.
 */
package app.navigation

import io.dalvevio.android.navigate.ConfigureEVJourney

data class GotoReconnectScreen(
    val buttonPressed: ConfigureEVJourney,
    val carId: String
) : NavigationDestination()
