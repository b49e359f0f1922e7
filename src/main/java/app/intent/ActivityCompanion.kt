package app.intent

/** Base of an activity's companion object, where the activity's intent factories live. */
abstract class ActivityCompanion
