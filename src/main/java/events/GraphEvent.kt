package events

/** A host told when a charge session starts or ends (SingleActivity; UserDefinedCarFragment keeps its host as one). */
interface GraphEvent {
    fun onSessionStart()
    fun onSessionEnd()
}
