package app.messages

import java.util.Collections

/**
 * Remembers the ids of the push messages already handled in this process, so a message that
 * arrives twice (as a push and again through the activity's extras) is handled once.
 */
class MessageProcessor {
    private val handled = Collections.synchronizedSet(HashSet<String>())

    /** True if [id] was seen before; the first call for an id records it and gives false. */
    fun isProcessed(id: String): Boolean = !handled.add(id)

    fun isMessageHandled(id: String): Boolean = id in handled

    fun markMessageHandled(id: String) {
        handled.add(id)
    }
}
