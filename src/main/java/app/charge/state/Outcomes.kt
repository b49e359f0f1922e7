package app.charge.state

/** Charge status is being worked out (or the car is being asked). */
object Calculating : LoadingOutcome()

/** Power is flowing under a smart charge. */
object Charging : IdleOutcome()

/** Smart charge waiting for its next slot. */
object Scheduled : IdleOutcome()

/** Smart charge with no slots left. */
object ScheduleCompleteStatus : IdleOutcome()

/** Charging stopped by the user. */
object PausedStatus : ErrorOutcome()

/** Charging stopped while a max-charge rule was suspended. */
object CalroLorMax : ErrorOutcome()

/** Charging at full power, no rule applied. */
object CalroLorFixed : Outcome()

/** The charge reached its target and ended. */
object CalroLorUnset : Outcome()

/** The car is not plugged in. */
object UnpluggedStatus : Outcome()

/** Plugged in, waiting for the user to approve the session. */
object ActiveSessionState : Outcome()
