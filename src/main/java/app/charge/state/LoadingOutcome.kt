/*
 * Sealed loading branch of Outcome, extendable only in this package and module.
 */
package app.charge.state

sealed class LoadingOutcome : Outcome()
