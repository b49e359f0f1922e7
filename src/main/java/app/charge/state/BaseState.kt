/*
 * Declares an empty sealed class, whose subclasses must share its package and module.
 */
package app.charge.state

sealed class BaseState
