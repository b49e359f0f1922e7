/*
 * Declares the sealed base type for sessions screen states.
 */
package app.chargehistory

sealed class SessionsScreenState
