package app.charge.state

/**
 * What the user did in an edit-value drawer: typed text ([MessageText]), stepped up or down, or
 * confirmed.
 */
sealed class Utils

/** The increase stepper was pressed. */
object IncreaseEvent : Utils()

/** The decrease stepper was pressed. */
object DecreaseEvent : Utils()

/** The value was confirmed. */
object ConfirmEvent : Utils()
