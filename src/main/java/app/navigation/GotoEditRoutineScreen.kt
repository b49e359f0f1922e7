/*
 * Navigation destination holding a routine id that may be null.
 */
package app.navigation

data class GotoEditRoutineScreen(val routineId: String?) : NavigationDestination()
