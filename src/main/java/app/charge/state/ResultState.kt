/*
 * Sealed root for result states; SuccessState adds a data payload.
 */
package app.charge.state

sealed class ResultState
