/*
 * Sealed idle branch of Outcome, extendable only in this package and module.
 */
package app.charge.state

sealed class IdleOutcome : Outcome()
