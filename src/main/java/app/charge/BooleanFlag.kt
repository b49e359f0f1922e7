package app.charge

/** Whether non-max charging (charge rules) is available; the home screen's routines state. */
data class BooleanFlag(val availability: Boolean)

typealias NonMaxAvailability = BooleanFlag
