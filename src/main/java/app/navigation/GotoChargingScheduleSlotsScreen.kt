package app.navigation

/**
 * Opens the charging schedule slots.
 */
object GotoChargingScheduleSlotsScreen : NavigationDestination()
