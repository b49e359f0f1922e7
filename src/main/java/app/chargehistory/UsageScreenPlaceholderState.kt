/*
 * Sealed root with no subtypes here; any must live in this package and module.
 */
package app.chargehistory

sealed class UsageScreenPlaceholderState
