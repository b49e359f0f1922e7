/*
 * Pairs an optional month and year, either of which may be null.
 */
package app.chargehistory

data class MonthPicker(val month: Int?, val year: Int?) : NonInstantiable()
