package app.charge.state

/** Represents the state of a screen. */
sealed class ViewState
