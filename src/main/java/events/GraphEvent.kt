package events

/** An activity that hosts the custom car screen. */
interface GraphEvent
