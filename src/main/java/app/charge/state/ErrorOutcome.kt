/*
 * Sealed error branch of Outcome, extendable only in this package and module.
 */
package app.charge.state

sealed class ErrorOutcome : Outcome()
