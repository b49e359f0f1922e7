/*
 * Sealed root whose direct subclasses must share its package and module.
 */
package app.charge.state

sealed class Outcome
