/*
 * Unchecked downcast; any UsageState other than SessionsLoaded throws ClassCastException.
 */
package app.chargehistory

fun UsageState.asUsageState(): UsageState.SessionsLoaded = this as UsageState.SessionsLoaded
