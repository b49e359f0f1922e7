package analytics.flush

import com.segment.analytics.kotlin.core.BaseEvent

/**
 * FlushPolicy that triggers a flush when a certain number of events have been added.
 *
 * @property threshold Number of events that trigger a flush.
 */
class EventCountFlushPolicy(threshold: Int) : FlushPolicy {
    private val threshold: Int = if (threshold < 1) 20 else threshold // default to 20 if threshold is invalid
    private var eventCount = 0

    override fun onEvent(event: BaseEvent) {
        eventCount += 1
    }

    /**
     * Stays true until reset() clears the count. For example, threshold 20 becomes true at the
     * 20th event.
     */
    override fun shouldFlush(): Boolean = eventCount >= threshold

    override fun reset() {
        eventCount = 0
    }
}
