/*
 * Navigation destination holding a DateRange and a car id that may be null.
 */
package app.navigation

import app.stats.DateRange

data class GotoChargeSessionScreen(val dateRange: DateRange, val carId: String?) :
    NavigationDestination()
