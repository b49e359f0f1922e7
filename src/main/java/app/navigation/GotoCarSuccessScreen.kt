/*
 * Navigation destination carrying a ConfigureEVJourney value and a car identifier that may be
 * null.
 */
package app.navigation

import io.dalvevio.android.navigate.ConfigureEVJourney

data class GotoCarSuccessScreen(
    val evButtonPressed: ConfigureEVJourney,
    val carIdentifier: String?
) :
    NavigationDestination()
