package app.charge.state

/**
 * The operation finished without error; the data, if any, is already stored.
 */
object Success : ViewState()
