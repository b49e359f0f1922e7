package app.charge.state

/** The message shown when the backend could not be reached (a snackbar with R.string.connection_failure). */
object ConnectionFailure : MessageResource()
