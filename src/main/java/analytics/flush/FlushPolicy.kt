package analytics.flush

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent

/**
 * Defines when events should be flushed.
 *
 * A FlushPolicy determines when the Analytics instance should flush accumulated events
 * based on criteria such as event count or time intervals.
 */
interface FlushPolicy {
    /**
     * Attaches to the Analytics instance and initializes any resources needed.
     *
     * @param analytics The Analytics instance to attach to.
     */
    fun attach(analytics: Analytics) {
        // Default no-op implementation
    }

    /**
     * Receives an event.
     *
     * Use this method to update internal state based on the event (e.g., increment counters).
     *
     * @param event The event that was just processed.
     */
    fun onEvent(event: BaseEvent) {
        // Default no-op implementation
    }

    /**
     * Determines whether the accumulated events should be flushed.
     *
     * @return `true` if a flush should be triggered, `false` otherwise.
     */
    fun shouldFlush(): Boolean

    /**
     * Detaches from the Analytics instance and cleans up any resources.
     */
    fun detach() {
        // Default no-op implementation
    }

    /**
     * Resets internal state (e.g., event counters).
     */
    fun reset() {
        // Default no-op implementation
    }
}
