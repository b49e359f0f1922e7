/*
 * View state that carries an Exception object as its only payload.
 */
package app.charge.state

class ExceptionState(val exception: Exception) : ViewState()
