/*
 * Carries an Exception as one subtype of ResultState.
 */
package app.charge.state

class ErrorResult(val exception: Exception): ResultState()
